/*
 * Gives Glide's list preloader one user per adapter position, with the same image request as row
 * binding.
 */
package com.rensazo.recolor.app.gallery

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.rensazo.recolor.domain.model.User

internal class UserPreloadModelProvider(
  private val view: View,
  private val itemsProvider: () -> List<User>
): ListPreloader.PreloadModelProvider<User> {
  override fun getPreloadRequestBuilder(item: User): RequestBuilder<*>? =
    Glide.with(view).loadImage(item)

  /**
   * A position past the current list yields an empty list, so nothing is preloaded there.
   */
  override fun getPreloadItems(position: Int): List<User> =
    itemsProvider().getOrNull(position)?.run(::listOf) ?: emptyList()
}
