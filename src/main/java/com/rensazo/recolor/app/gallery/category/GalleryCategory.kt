/*
 * A memberless sealed class; its subclasses must live in this package and module.
 */
package com.rensazo.recolor.app.gallery.category

sealed class GalleryCategory
