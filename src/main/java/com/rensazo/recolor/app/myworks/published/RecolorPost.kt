package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.domain.model.Post

/**
 * Asks to colour the post's library picture again.
 */
class RecolorPost(val post: Post) : PublishedIntent()
