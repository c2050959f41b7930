/*
 * Sealed root of the gallery-items intent hierarchy, generic in the item type.
 */
package com.rensazo.recolor.app.gallery.items

sealed class GalleryItemsIntent<T> {
}
