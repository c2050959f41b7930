package com.rensazo.recolor.data

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Holds one Retrofit per backend plus a shared client and Moshi.
 */
data class ApiContext(
  val httpClient: OkHttpClient,
  val libraryApi: Retrofit,
  val userManagementApi: Retrofit,
  val galleryApi: Retrofit,
  val imageMetaApi: Retrofit,
  val receiptApi: Retrofit,
  val subscriptionApi: Retrofit,
  val retrofit: Retrofit,
  val moshi: Moshi,
  val profilePictureUrlTemplate: String
)
