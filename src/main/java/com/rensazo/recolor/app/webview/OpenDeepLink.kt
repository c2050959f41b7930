package com.rensazo.recolor.app.webview

/**
 * Equal urls compare equal.
 */
data class OpenDeepLink(val url: String) : WebViewNav()
