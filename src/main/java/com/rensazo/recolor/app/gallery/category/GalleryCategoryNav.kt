/*
 * Sealed subset of category intents that stand for navigation requests.
 */
package com.rensazo.recolor.app.gallery.category

sealed class GalleryCategoryNav : GalleryCategoryIntent()
