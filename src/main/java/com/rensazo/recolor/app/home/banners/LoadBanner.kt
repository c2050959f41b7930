package com.rensazo.recolor.app.home.banners

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.CarouselBanner
import com.rensazo.recolor.domain.model.FeedBanner
import com.rensazo.recolor.domain.model.NoTargetBanner
import com.rensazo.recolor.domain.model.WebBanner

/**
 * The request for a banner's image: its carousel image when it has one, else its library banner image.
 */
fun RequestManager.loadBanner(banner: Banner): RequestBuilder<Drawable> = load(
  when (banner) {
    is CarouselBanner -> banner.bannerImageCarousel?.takeIf { it.isNotBlank() } ?: banner.libraryBannerUrl
    is WebBanner -> banner.bannerImageCarousel?.takeIf { it.isNotBlank() } ?: banner.libraryBannerUrl
    is FeedBanner -> banner.bannerImageFeed?.takeIf { it.isNotBlank() } ?: banner.libraryBannerUrl
    is NoTargetBanner -> banner.libraryBannerUrl
    else -> null
  }
)
