/*
 * Builds an image binder for posts that keys each item by its long id and loads the post's art URL
 * as a non-animated image, passing any decorations through.
 */
@file:JvmName("PostBinderKt")

package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.util.view.images.ImageBinder
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.longId
import unnamed.BinderDecoration
import unnamed.ImageSpec

fun postBinder(vararg decorations: BinderDecoration): ImageBinder = ImageBinder(
  itemId = Post::longId,
  image = { post: Post ->
    ImageSpec(
      post.artUrl,
      animate = false
    )
  },
  decorations = *decorations
)
