/*
 * Holds one carousel banner as read from JSON. It has no feed fields, and isCarouselBanner
 * defaults to true.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.model.LinkTarget

@JsonClass(generateAdapter = true)
data class CarouselBannerJson(
        val title: String,
        val bannerLibrary: String? = null,
        val target: LinkTarget?,
        val isCarouselBanner: Boolean = true,
        val bannerImageCarousel: String? = null
)
