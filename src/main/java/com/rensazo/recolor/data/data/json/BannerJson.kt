/*
 * Holds one banner object as read from JSON, before it is mapped to a domain banner. Only title
 * and target lack defaults, so an absent target reads as null.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.model.LinkTarget

@JsonClass(generateAdapter = true)
data class BannerJson(
        val title: String,
        val bannerLibrary: String? = null,
        val target: LinkTarget?,
        val isFeedBanner: Boolean = false,
        val isCarouselBanner: Boolean = false,
        val bannerImageCarousel: String? = null,
        val bannerImageFeed: String? = null
)
