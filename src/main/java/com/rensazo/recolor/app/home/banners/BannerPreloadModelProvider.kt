/*
 * Feeds Glide's list preloader with banner models; each position yields at most one banner, whose
 * image request comes from the view's Glide manager.
 */
package com.rensazo.recolor.app.home.banners

import android.view.View
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.rensazo.recolor.app.util.view.glide.glide
import com.rensazo.recolor.domain.model.Banner

internal class BannerPreloadModelProvider(
  private val view: View,
  private val itemsProvider: () -> List<Banner>
) : ListPreloader.PreloadModelProvider<Banner> {
  /**
   * The provider is called on each lookup, so the current list is read; an out-of-range position
   * gives an empty list.
   */
  override fun getPreloadItems(position: Int): List<Banner> =
    itemsProvider().getOrNull(position)?.let { listOf(it) } ?: emptyList()

  /**
   * Gives null, skipping preload, when the view yields no Glide manager.
   */
  override fun getPreloadRequestBuilder(item: Banner): RequestBuilder<*>? = view.glide()?.loadBanner(item)
}
