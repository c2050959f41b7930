/*
 * Opens a web banner in a web-view screen, adding the subscription state to the banner's target
 * URL as a query parameter.
 */
package com.rensazo.recolor.app.home.banners

import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.webview.WebViewController
import com.rensazo.recolor.app.webview.WebViewIntent
import com.rensazo.recolor.app.webview.WebViewNav
import com.rensazo.recolor.domain.model.WebBanner

fun getWebBannerController(banner: WebBanner, isSubscribed: Boolean = false): ArchController<WebViewIntent, Unit, WebViewNav> = WebViewController(banner.target.url.urlAddParam("subscribed", isSubscribed))

/**
 * Joins with & when a query already exists, so "p?x=1" gives "p?x=1&subscribed=true"; the value is
 * inserted without encoding.
 */
private fun String.urlAddParam(param: String, value: Any?) =
  if (contains('?')) "$this&$param=$value"
  else "$this?$param=$value"
