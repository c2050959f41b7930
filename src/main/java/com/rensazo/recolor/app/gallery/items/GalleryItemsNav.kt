/*
 * Sealed branch of GalleryItemsIntent that groups the Nav intents, still generic in T.
 */
package com.rensazo.recolor.app.gallery.items

sealed class GalleryItemsNav<T> : GalleryItemsIntent<T>() {
}
