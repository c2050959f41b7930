package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.domain.model.LibraryItem

/**
 * Colours [item] again (the picture a post was coloured from).
 */
internal class OpenPicture(val item: LibraryItem) : GalleryCategoryNav()
