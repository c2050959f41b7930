package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.domain.model.Post

/**
 * The user asks to colour the post's picture themselves.
 */
internal class RecolorPost(val post: Post) : GalleryCategoryIntent()
