package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.Post

/**
 * Colours [item] again (the picture a post was coloured from).
 */
internal class OpenPicture(val item: LibraryItem) : GalleryItemsNav<Post>()
