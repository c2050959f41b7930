/*
 * Banner with image URLs and a required LinkTarget. It is not a NoTargetBanner, so it sorts before
 * those banners.
 */
package com.rensazo.recolor.domain.model

data class CarouselBanner(
    override val title: String = "",
    val libraryBannerUrl: String = "",
    val bannerImageCarousel: String? = "",
    val target: LinkTarget,
    val isCarouselBanner: Boolean = false,
) : Banner()
