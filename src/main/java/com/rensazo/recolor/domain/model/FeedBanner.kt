/*
 * Banner carrying a link target; title and image URLs default to empty strings and isFeedBanner to
 * false.
 */
package com.rensazo.recolor.domain.model

data class FeedBanner(
  override val title: String = "",
  val libraryBannerUrl: String = "",
  val isFeedBanner: Boolean = false,
  val bannerImageFeed: String? = "",
  val target: LinkTarget
) : Banner()
