package com.rensazo.recolor.app.webview

/**
 * Equal urls (and campaign names) compare equal; campaignName is the page the link was on.
 */
data class OpenDeepLink(val url: String, val campaignName: String? = null) : WebViewNav()
