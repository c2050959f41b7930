/*
 * Sealed navigation subset of silo intents, so every navigation case can be matched in one branch.
 */
package com.rensazo.recolor.app.gallery.silo

sealed class SiloNav : SiloIntent()
