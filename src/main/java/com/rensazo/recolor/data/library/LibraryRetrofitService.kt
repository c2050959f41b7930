package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.data.nested.Wrapped
import com.rensazo.recolor.domain.data.keyed.Keyed
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import unnamed.az0
import unnamed.ez0
import unnamed.my0
import unnamed.py0
import unnamed.sx0
import unnamed.zy0

/**
 * Every call sends the api key and the subscription and notification headers, and paging here uses
 * an Int page number.
 */
interface LibraryRetrofitService {

  @my0("v2/category")
  @Wrapped(label = "data")
  fun categories(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, List<Category>>

  /**
   * Named non-category content is reached by path, while categoryContent takes a ready URL
   * instead.
   */
  @my0("v2/category/{name}")
  fun nonCategoryContent(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @zy0("name") name: String,
    @az0("page") @sx0 page: Int?
  ): DeferredEither<AppError, Keyed<Int, LibraryItemData<LibraryPath.Recolor>>>

  /**
   * The full URL is passed in, so the base path is not applied; a null page omits the parameter.
   */
  @my0
  fun categoryContent(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @ez0 url: String,
    @az0("page") @sx0 page: Int?
  ): DeferredEither<AppError, Keyed<Int, LibraryItemData<LibraryPath.Recolor>>>

  @my0("v2/image/{name}")
  fun imageResources(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @zy0("name") name: String
  ): DeferredEither<AppError, LibraryItemResourcesData<LibraryPath.Recolor>>

  @my0("v2/image/recommend/{name}")
  fun recommendedPictures(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @zy0("name") name: String,
    @az0("page") @sx0 page: Int?
  ): DeferredEither<AppError, Keyed<Int, LibraryItemData<LibraryPath.Recolor>>>

  /**
   * Several names are joined into a single path segment; the list comes from the "data" field.
   */
  @my0("v2/image/list/{names}")
  @Wrapped(label = "data")
  fun getImages(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @zy0("names") names: String
  ): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>

  @my0("v2/onboarding/tutorial")
  @Wrapped(label = "data")
  fun tutorialPictures(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>

  /**
   * The query goes into the path, so it is encoded as a path segment rather than a query
   * parameter.
   */
  @my0("v2/image/search/{query}")
  fun searchLibrary(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean,
    @zy0("query") query: String,
    @az0("page") @sx0 page: Int?
  ): DeferredEither<AppError, Keyed<Int, LibraryItemData<LibraryPath.Recolor>>>
}
