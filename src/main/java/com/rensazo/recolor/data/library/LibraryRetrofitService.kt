/*
 * Declares the Retrofit GET calls for the picture library: categories, category contents, one
 * picture's resources, recommendations, lookups by name, tutorial pictures and search. Every call
 * sends the api key and the subscription and notification flags as headers. Paged calls take an
 * optional Int page and return KeyedDataSourceJson keyed by Int. The unpaged list calls carry
 * @Wrapped(label = "data").
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.data.nested.Wrapped
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.http.GET
import retrofit2.http.Header
import androidx.annotation.Nullable
import retrofit2.http.Path

interface LibraryRetrofitService {

  @GET("v2/category")
  @Wrapped(label = "data")
  fun categories(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, List<Category>>

  /**
   * name fills one path segment, and a null page leaves the page parameter off the request.
   */
  @GET("v2/category/{name}")
  fun nonCategoryContent(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @Path("name") name: String,
    @Query("page") @Nullable page: Int?
  ): DeferredEither<AppError, KeyedDataSourceJson<Int, LibraryItemData<LibraryPath.Recolor>>>

  @GET
  fun categoryContent(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @Url url: String,
    @Query("page") @Nullable page: Int?
  ): DeferredEither<AppError, KeyedDataSourceJson<Int, LibraryItemData<LibraryPath.Recolor>>>

  /**
   * Returns one resources object rather than a list or a page.
   */
  @GET("v2/image/{name}")
  fun imageResources(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @Path("name") name: String
  ): DeferredEither<AppError, LibraryItemResourcesData<LibraryPath.Recolor>>

  /**
   * Uses the same paging shape as the category calls, keyed by an Int page.
   */
  @GET("v2/image/recommend/{name}")
  fun recommendedPictures(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @Path("name") name: String,
    @Query("page") @Nullable page: Int?
  ): DeferredEither<AppError, KeyedDataSourceJson<Int, LibraryItemData<LibraryPath.Recolor>>>

  /**
   * All names travel in one path segment; Retrofit percent-encodes the value, so a slash inside it
   * does not start a new segment.
   */
  @GET("v2/image/list/{names}")
  @Wrapped(label = "data")
  fun getImages(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @Path("names") names: String
  ): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>

  /**
   * Takes only the shared headers and returns an unpaged list.
   */
  @GET("v2/onboarding/tutorial")
  @Wrapped(label = "data")
  fun tutorialPictures(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>

  /**
   * The search text is a path segment, not a query parameter, so Retrofit percent-encodes any
   * spaces and reserved characters in it.
   */
  @GET("v2/image/search/{query}")
  fun searchLibrary(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @Path("query") query: String,
    @Query("page") @Nullable page: Int?
  ): DeferredEither<AppError, KeyedDataSourceJson<Int, LibraryItemData<LibraryPath.Recolor>>>
}
