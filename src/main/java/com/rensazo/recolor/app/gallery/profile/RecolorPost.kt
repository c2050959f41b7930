package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.domain.model.Post

/**
 * The viewer asks to colour the post's picture themselves.
 */
internal data class RecolorPost(val post: Post) : ProfileIntent()
