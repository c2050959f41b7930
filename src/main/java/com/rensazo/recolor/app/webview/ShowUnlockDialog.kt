/*
 * Navigation intent with an item name; not a data class, so equality is by identity.
 */
package com.rensazo.recolor.app.webview

class ShowUnlockDialog(val itemName: String) : WebViewNav()
