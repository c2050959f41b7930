/*
 * Identity alias: GalleryItemsT<T> is exactly T, with no wrapping.
 */
package com.rensazo.recolor.app.gallery.items

internal typealias GalleryItemsT<T> = T
