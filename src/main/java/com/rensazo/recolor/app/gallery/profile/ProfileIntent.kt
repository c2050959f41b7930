/*
 * Sealed root of profile intents, so a when over it needs no else branch once every subclass is
 * covered.
 */
package com.rensazo.recolor.app.gallery.profile

sealed class ProfileIntent
