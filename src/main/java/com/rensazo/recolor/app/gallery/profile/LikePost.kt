/*
 * Profile intent that carries a like flag and the post it applies to; equal when both match.
 */
package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.domain.model.Post

internal data class LikePost(val like: Boolean, val post: Post) : ProfileIntent()
