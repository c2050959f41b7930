/*
 * Payload-free singleton typed on Nothing, which mapErrors returns for RefreshError.
 */
package com.rensazo.recolor.app.gallery.items

internal object Refresh : GalleryItemsIntent<Nothing>()
