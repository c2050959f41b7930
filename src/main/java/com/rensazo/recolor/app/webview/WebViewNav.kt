/*
 * Sealed branch of WebViewIntent grouping navigation intents such as GoBack and ShowUserProfile.
 */
package com.rensazo.recolor.app.webview

sealed class WebViewNav : WebViewIntent()
