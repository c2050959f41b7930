/*
 * Stateless singleton navigation intent, so every use is the same instance.
 */
package com.rensazo.recolor.app.webview

object GoBack : WebViewNav()
