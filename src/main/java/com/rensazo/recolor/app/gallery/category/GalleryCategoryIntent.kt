/*
 * Sealed base type for gallery category intents, including its navigation subset.
 */
package com.rensazo.recolor.app.gallery.category

sealed class GalleryCategoryIntent
