package com.rensazo.recolor.app.webview

/**
 * Navigation intent holding a user id; instances with equal ids are equal.
 */
data class ShowUserProfile(val userId: String) : WebViewNav()
