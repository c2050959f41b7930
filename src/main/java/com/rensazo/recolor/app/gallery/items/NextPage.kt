package com.rensazo.recolor.app.gallery.items

/**
 * Asks for one more page while the list is still empty; the state counts these pages.
 */
internal object NextPage : GalleryItemsIntent<Nothing>()
