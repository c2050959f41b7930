package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.domain.model.LibraryItem

/**
 * Colours [item] again (the picture a post was coloured from).
 */
internal data class OpenPicture(val item: LibraryItem) : FollowingSiloNav()
