package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.domain.model.Post

/**
 * The viewer asks to colour the post's picture themselves.
 */
data class RecolorPost(val post: Post) : FollowingSiloIntent()
