/*
 * Moshi adapter that converts a decoded FeedBannerJson into a domain Banner, choosing the banner
 * type from which fields are present.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.FeedBanner
import com.rensazo.recolor.domain.model.NoTargetBanner
import unnamed.notImplemented

object FeedBannerJsonAdapter {
  /**
   * A library together with a target gives a FeedBanner, and a target without a library is
   * rejected; otherwise the result is a NoTargetBanner with the optional library.
   */
  @FromJson
  fun fromJson(json: FeedBannerJson): Banner = when {
    (json.bannerLibrary != null) && (json.target != null) -> FeedBanner(
        json.title,
        json.bannerLibrary!!,
        json.isFeedBanner,
        json.bannerImageFeed,
        json.target!!
    )
    (json.target != null) -> throw JsonDataException()
    else -> NoTargetBanner(json.title, json.bannerLibrary)
  }

  @ToJson
  fun toJson(banner: FeedBanner): FeedBannerJson = notImplemented()
}
