/*
 * Bundles the app's identity, service base URLs, cache settings and a network check into one
 * immutable value for other code to read.
 */
package com.rensazo.recolor.data

import java.io.File

/**
 * isNetworkAvailable is a function, so each call checks connectivity again.
 */
data class AppContext(
  val appId: String,
  val appName: String,
  val appVersionCode: Int,
  val libraryApiBaseUrl: String,
  val galleryApiBaseUrl: String,
  val receiptApiBaseUrl: String,
  val recommendationsApiBaseUrl: String,
  val analyticsApiBaseUrl: String,
  val webContentBaseUrl: String,
  val privacyPolicyBaseUrl: String,
  val supportEmail: String,
  val cacheDir: File,
  val cacheSize: Long,
  val isNetworkAvailable: () -> Boolean,
  val profilePictureUrlTemplate: String
)
