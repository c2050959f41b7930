/*
 * Builds the gallery's RecyclerView binder for posts. Each card is an ImageViewHolder that loads
 * the post's artUrl and uses the width-constrained library layout. PostIds supplies the diff
 * identity.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.home.categories.LibraryImageConstraint
import com.rensazo.recolor.app.util.view.images.ImageMeta
import com.rensazo.recolor.app.util.view.images.ImageViewHolder
import com.rensazo.recolor.app.util.view.images.layoutId
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.XmlRvBinder
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.longId

/**
 * The gallery's post cards, as postAdapter shows them: keyed by the post's long id, loaded at library width from
 * the post's art.
 */
fun createImageBinder() = XmlRvBinder<Post, Long, Unit, ImageViewHolder<Post>>(
  Unit::class, PostIds, { view -> ImageViewHolder(view) { post: Post -> ImageMeta(post.artUrl) } },
  LibraryImageConstraint.WIDTH.layoutId
)

/**
 * The diff id and the stable long id are both longId. Posts with the same longId are therefore
 * treated as the same row.
 */
private object PostIds : DiffComparator<Post, Long, Unit> {
  override fun getId(item: Post) = item.longId
  override fun getLongId(item: Post) = item.longId
}
