/*
 * Sealed navigation subset of profile intents, so handlers can match every navigation case in one
 * branch.
 */
package com.rensazo.recolor.app.gallery.profile

sealed class ProfileNav : ProfileIntent()
