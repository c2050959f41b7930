/*
 * Maps a parsed CarouselBannerJson to a domain banner by the same presence rules as
 * BannerJsonAdapter. A carousel-only variant rejects any result that is not a CarouselBanner.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.CarouselBanner
import com.rensazo.recolor.domain.model.NoTargetBanner

object CarouselBannerJsonAdapter {
    @FromJson
    fun fromJson(json : CarouselBannerJson): Banner =
            when {
                // Needs both bannerLibrary and target; this type carries no feed image or feed
                // flag.
                json.bannerLibrary != null && json.target != null -> CarouselBanner(
                        json.title,
                        json.bannerLibrary,
                        json.bannerImageCarousel,
                        json.target,
                        json.isCarouselBanner
                )
                // A target without bannerLibrary throws. No target gives a NoTargetBanner, which
                // carouselFromJson then turns into a JsonDataException.
                json.target != null -> throw JsonDataException()
                else -> NoTargetBanner(json.title, json.bannerLibrary)
            }

    /**
     * The carousel call's element (BannerRetrofitService.getCarouselBanner): the same mapping, so the JSON's
     * bannerLibrary fills the image URL; a banner without a target is no carousel banner.
     */
    @FromJson
    fun carouselFromJson(json: CarouselBannerJson): CarouselBanner =
            fromJson(json) as? CarouselBanner ?: throw JsonDataException("a carousel banner without a target")

    @ToJson
    fun toJson(banner: CarouselBanner): CarouselBannerJson = TODO()
}
