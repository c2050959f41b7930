/*
 * Feeds Glide's list preloader: picks the item for a position and builds the same request the
 * cards use.
 */
package com.rensazo.recolor.app.util.view.images

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.rensazo.recolor.R

internal class ImgPreloadModelProvider<T>(
  private val view: View,
  private val ignoreFirst: Int,
  private val metaOf: (T) -> ImageMeta,
  private val itemsProvider: () -> List<T>
) : ListPreloader.PreloadModelProvider<T>
{
  // At most one item per position, shifted past the first ignoreFirst items
  override fun getPreloadItems(position: Int): List<T> =
    itemsProvider.invoke().getOrNull(position + ignoreFirst)?.let {
      listOf(it)
    }.orEmpty()

  override fun getPreloadRequestBuilder(item: T & Any): RequestBuilder<*> =
    Glide.with(view)
      .loadImage(item, view.findViewById(R.id.imageProgressBar), metaOf)
}
