/*
 * Navigation intent to color a named item, optionally with its last-colored timestamp.
 */
package com.rensazo.recolor.app.webview

data class ColorPicture(val itemName: String, val lastColoredTimestamp: Long? = null) : WebViewNav()
