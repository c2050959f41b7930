/*
 * Nav intent carrying the Post whose comments are requested.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.domain.model.Post

internal class ViewComments(val post: Post) : GalleryItemsNav<Post>()
