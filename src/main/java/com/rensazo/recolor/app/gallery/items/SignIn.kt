/*
 * Payload-free singleton in the Nav branch, typed on Nothing.
 */
package com.rensazo.recolor.app.gallery.items

internal object SignIn : GalleryItemsNav<Nothing>() {
}
