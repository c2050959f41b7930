/*
 * Intent pairing a post with the liked flag to apply to it.
 */
package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.domain.model.Post

data class LikePost(val item: Post, val liked: Boolean) : FollowingSiloIntent()
