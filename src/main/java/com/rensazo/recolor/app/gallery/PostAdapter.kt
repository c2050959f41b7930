/*
 * Builds an ImageAdapter for posts that keys each item by Post::longId, loads each post's artUrl
 * and sizes items by LibraryImageConstraint.WIDTH.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.home.categories.LibraryImageConstraint
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.app.util.view.images.ImageMeta
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.longId

/**
 * With no argument, the adapter starts with an empty list.
 */
fun postAdapter(
  items: List<Post> = emptyList()
) = ImageAdapter(
  items, LibraryImageConstraint.WIDTH, Post::longId, { post -> ImageMeta(post.artUrl) }
)
