/*
 * Intent holding one non-null item of type T.
 */
package com.rensazo.recolor.app.gallery.items

internal class ViewItem<T : Any>(val item: T) : GalleryItemsIntent<T>()
