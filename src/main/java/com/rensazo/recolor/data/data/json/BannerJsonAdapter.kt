/*
 * Turns a parsed BannerJson into a domain Banner, choosing the kind from whether bannerLibrary and
 * target are present.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.NoTargetBanner
import com.rensazo.recolor.domain.model.WebBanner

object BannerJsonAdapter {
    @FromJson
    fun fromJson(json : BannerJson): Banner =
            when {
                // Both present gives a WebBanner carrying every field, the feed and carousel flags
                // and images included.
                json.bannerLibrary != null && json.target != null -> WebBanner(
                        json.title,
                        json.bannerLibrary,
                        json.bannerImageCarousel,
                        json.bannerImageFeed,
                        json.target,
                        json.isFeedBanner,
                        json.isCarouselBanner
                )
                // A target without a bannerLibrary is rejected rather than dropped. With no target
                // at all, the library value is kept in a NoTargetBanner, even when it is null.
                json.target != null -> throw JsonDataException()
                else -> NoTargetBanner(json.title, json.bannerLibrary)
            }

    @ToJson
    fun toJson(banner: Banner): BannerJson = TODO()
}
