/*
 * Converts parsed banner JSON into a typed UsBanner. The result is a web banner when both the
 * library and the campaign URL are present, and otherwise a native banner built from action. Moshi
 * reads the fields through the UsBannerJson adapter before calling fromJson.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.data.model.NativeUsBanner
import com.rensazo.recolor.data.model.UsBanner
import com.rensazo.recolor.data.model.WebUsBanner
import com.rensazo.recolor.domain.util.error.undefined

object UsBannerJsonAdapter {
    @FromJson
    fun fromJson(json: UsBannerJson): UsBanner {
        val bannerLibrary = json.bannerLibrary
        val campaignUrl = json.campaignUrl
        // A web banner needs both library and campaign URL; otherwise fall back to a native one
        return (if (bannerLibrary != null && campaignUrl != null) {
            WebUsBanner(json.title, bannerLibrary, campaignUrl)
        } else {
            null
        }) ?: json.action?.let {
            NativeUsBanner(json.title, it)
        } ?: throw JsonDataException()
    }

    @ToJson
    fun toJson(banner: UsBanner): UsBannerJson {
        return undefined()
    }
}
