/*
 * RecyclerView adapter for image cards whose layout follows the width or height constraint, with
 * each item's ID and image metadata supplied by caller lambdas. It also builds a Glide preloader
 * that reads the adapter's current items and sizes its requests from a created card.
 */
package com.rensazo.recolor.app.util.view.images

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.rensazo.recolor.R
import com.rensazo.recolor.app.home.categories.LibraryImageConstraint
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter

private const val MAX_PRELOAD = 10

class ImageAdapter<T>(
  items: List<T> = emptyList(),
  private val constraint: LibraryImageConstraint,
  private val itemIdOf: (T) -> Long,
  private val metaOf: (T) -> ImageMeta
) : RegularBaseAdapter<T, ImageViewHolder<in T>>(items)
{
  private val preloadSizeProvider = ViewPreloadSizeProvider<T>()

  override fun stableIdOf(item: T): Long = itemIdOf(item)
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder<T>
  {
    val view = LayoutInflater.from(parent.context)
      .inflate(constraint.layoutId, parent, false)
    
    // Each new holder points the size provider at its image view, so preload sizes come from a
    // real card rather than a guess.
    return ImageViewHolder(view, metaOf).also { preloadSizeProvider.setView(view.findViewById<ImageView>(R.id.image)) }
  }
  
  fun forceUpdate(data: List<T>)
  {
    // Replaces the whole list and redraws every row, with no diffing.
    items = data
    notifyDataSetChanged()
  }
  
  fun preloader(view: View, ignoreFirst: Int = 0): RecyclerViewPreloader<T> =
    RecyclerViewPreloader(
      Glide.with(view),
      ImgPreloadModelProvider(view, ignoreFirst, metaOf, this::items),
      preloadSizeProvider,
      MAX_PRELOAD
    )
}
