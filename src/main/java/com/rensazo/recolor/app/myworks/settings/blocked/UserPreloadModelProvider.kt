/*
 * Tells Glide's list preloader which user is at a position and how to load that user's picture.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.rensazo.recolor.domain.model.User

class UserPreloadModelProvider(
  private val view: View,
  private val itemsProvider: () -> List<User>
) : ListPreloader.PreloadModelProvider<User> {
  /**
   * A position outside the current list yields an empty list, so nothing is preloaded for it.
   */
  override fun getPreloadItems(position: Int) = itemsProvider()
    .getOrNull(position)
    ?.let(::listOf)
    .orEmpty()

  override fun getPreloadRequestBuilder(item: User): RequestBuilder<*>? = Glide.with(view)
    .loadImage(item)
}
