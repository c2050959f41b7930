/*
 * Feeds Glide's list preloader one comment per adapter position and its image request, calling the
 * provider each time so the current comment list is read.
 */
package com.rensazo.recolor.app.gallery.comments

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.rensazo.recolor.domain.model.Comment

internal class CommentPreloadModelProvider(
  private val view: View,
  private val itemsProvider: () -> List<Comment>
) : ListPreloader.PreloadModelProvider<Comment> {
  /**
   * Out-of-range positions give an empty list, so nothing is preloaded past the end.
   */
  override fun getPreloadItems(position: Int) =
    itemsProvider().getOrNull(position)?.let(::listOf) ?: emptyList()

  override fun getPreloadRequestBuilder(item: Comment): RequestBuilder<*>? =
    Glide.with(view).loadImage(item)
}
