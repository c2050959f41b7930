/*
 * Intent carrying a post and the like value to apply to it.
 */
package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.domain.model.Post

class LikePost(val post: Post, val like: Boolean) : GalleryCategoryIntent()
