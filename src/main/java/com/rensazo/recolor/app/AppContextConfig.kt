/*
 * Builds the app-wide AppContext from a string resource, remote config, the cache directory and
 * fixed endpoint values. The values are passed by position, so their order must match the
 * AppContext constructor.
 */
package com.rensazo.recolor.app

import com.rensazo.recolor.data.backendUrl
import unnamed.AppContext
import unnamed.createRemoteConfigRepo
import com.rensazo.recolor.app.util.system.isNetworkAvailable

fun RecolorApplication.createAppConfig(): AppContext {
  val appName = getString(R.string.appName)
  // Compares two string literals ignoring case, so the value is fixed at false.
  val isDebugMode = "release".equals("Staging", ignoreCase = true)
  val privacyPolicyUrl = createRemoteConfigRepo()
    .config().privacyPolicyUrl.ifEmpty { null } ?: "https://company.example/privacy-policy"
  val cacheDirectory = cacheDir
  val isNetworkAvailableCall = this::isNetworkAvailable
  return AppContext(
    "com.rensazo.recolor",
    appName,
    105072299,
    "recolor.db",
    backendUrl("https://gateway.example/library/mobile/"),
    backendUrl("https://api.example"),
    backendUrl("https://gateway.example/image/mobile/"),
    backendUrl("https://notifications.example"),
    backendUrl("https://notifications.example/v1/android/"),
    backendUrl("https://web.example"),
    isDebugMode,
    privacyPolicyUrl,
    backendUrl("https://gateway.example/gallery/v1/mobile/"),
    "hello@web.example",
    cacheDirectory,
    100L * 1024 * 1024, // 100MB
    isNetworkAvailableCall,
    "https://cdn.example/u/%s/profile",
    "dailies"
  )
}
