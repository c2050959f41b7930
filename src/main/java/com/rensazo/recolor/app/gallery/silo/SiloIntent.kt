/*
 * Sealed root of silo intents, so a when over it is exhaustive once every subclass is covered.
 */
package com.rensazo.recolor.app.gallery.silo

sealed class SiloIntent
