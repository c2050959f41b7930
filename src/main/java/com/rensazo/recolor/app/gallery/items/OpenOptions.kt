/*
 * Nav intent carrying the Post whose options are requested.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.domain.model.Post

internal class OpenOptions(val post: Post) : GalleryItemsNav<Post>()
