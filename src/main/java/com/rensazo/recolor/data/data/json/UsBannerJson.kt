/*
 * Raw JSON shape of a banner before it is turned into a typed banner. Only title is required.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UsBannerJson(
    val title: String,
    @Json(name = "banner_library") val bannerLibrary: String?,
    @Json(name = "campaign_url") val campaignUrl: String?,
    val action: String?
)
