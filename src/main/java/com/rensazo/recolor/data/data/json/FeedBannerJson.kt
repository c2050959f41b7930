/*
 * Holds the raw fields of a banner JSON object before FeedBannerJsonAdapter turns it into a domain
 * Banner.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.model.LinkTarget

@JsonClass(
  generateAdapter = true
)
data class FeedBannerJson(
    val title: String,
    val bannerLibrary: String? = null,
    val target: LinkTarget?,
    val isFeedBanner: Boolean = true,
    val bannerImageFeed: String? = null
)
