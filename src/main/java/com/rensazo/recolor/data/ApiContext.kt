package com.rensazo.recolor.data

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Holds one Retrofit per backend plus a shared client and Moshi; members are internal, so only
 * this module reaches them.
 */
data class ApiContext(
  internal val httpClient: OkHttpClient,
  internal val libraryApi: Retrofit,
  internal val userManagementApi: Retrofit,
  internal val galleryApi: Retrofit,
  internal val imageMetaApi: Retrofit,
  internal val receiptApi: Retrofit,
  internal val subscriptionApi: Retrofit,
  internal val retrofit: Retrofit,
  internal val moshi: Moshi,
  internal val profilePictureUrlTemplate: String
)
