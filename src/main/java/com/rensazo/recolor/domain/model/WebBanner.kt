/*
 * Banner data with a title, library, carousel and feed image URLs, a link target and flags for
 * where it shows.
 */
package com.rensazo.recolor.domain.model

data class WebBanner(
  override val title: String = "",
  val libraryBannerUrl: String = "",
  val bannerImageCarousel: String? = "",
  val bannerImageFeed: String? = "",
  val target: LinkTarget,
  val isFeedBanner: Boolean = false,
  val isCarouselBanner: Boolean = false
) :
  Banner()
