/*
 * Payload-free singleton typed on Nothing, which mapErrors returns for LoadingError.
 */
package com.rensazo.recolor.app.gallery.items

internal object LoadMore : GalleryItemsIntent<Nothing>()
