/*
 * Declares the Retrofit GET calls for banner lists: general banners, carousel banners and feed
 * banners. Each call sends the api key and two Boolean flags as headers. Each returns a
 * DeferredEither holding either an AppError or the decoded list, and each is marked @Wrapped with
 * the label "data".
 */
package com.rensazo.recolor.data.banners

import com.rensazo.recolor.data.data.nested.Wrapped
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.CarouselBanner
import com.rensazo.recolor.domain.model.FeedBanner
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import retrofit2.http.GET
import retrofit2.http.Header

interface BannerRetrofitService {

  @GET("v3/banner")
  @Wrapped(label = "data")
  fun banners(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, List<Banner>>

  @GET("v3/banner/carousel")
  @Wrapped(label = "data")
  fun getCarouselBanner(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, List<CarouselBanner>>

  @GET("v3/banner/feed")
  @Wrapped(label = "data")
  fun getFeedBanner(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, List<FeedBanner>>
}
