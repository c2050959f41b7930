/*
 * Intent carrying a like flag and the Post it applies to.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.domain.model.Post

internal class LikePost(val like: Boolean, val post: Post) : GalleryItemsIntent<Post>()
