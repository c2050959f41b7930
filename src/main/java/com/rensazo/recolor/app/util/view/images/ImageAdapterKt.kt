/*
 * Shared image helpers: map a constraint to its card layout, and build a center-cropped Glide
 * request that shows a progress bar while loading.
 */
package com.rensazo.recolor.app.util.view.images

import android.widget.ProgressBar
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.app.home.categories.LibraryImageConstraint
import com.rensazo.recolor.app.util.view.glide.ProgressBarRequestListener

internal val LibraryImageConstraint.layoutId: Int
  get() = when (this)
  {
    LibraryImageConstraint.WIDTH -> R.layout.image_card_by_width
    LibraryImageConstraint.HEIGHT -> R.layout.image_card_by_height
  }

/**
 * Only the first and fourth parts of the meta are used; when cacheable is false, the request skips
 * both the memory and the disk cache, so the image is fetched again each time.
 */
internal fun <T> RequestManager.loadImage(item: T, progressBar: ProgressBar, metaOf: (T) -> ImageMeta) =
  metaOf(item).let { (url, _, _, cacheable) ->
    load(url)
        .listener(
          ProgressBarRequestListener(
            progressBar
          )
        )
        .apply(
          RequestOptions()
            .centerCrop()
            .skipMemoryCache(!cacheable)
            .diskCacheStrategy(
              if (cacheable) DiskCacheStrategy.AUTOMATIC
              else DiskCacheStrategy.NONE
            )
        )
  }
