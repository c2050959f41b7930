package com.rensazo.recolor.app.webview.nested

/**
 * This base url with and without "www." after https://, itself first, so a link matches whichever
 * form a page uses: NestedWebViewKt.java's urlVariants, in the extension form WebViewUi and
 * NestedWebViewUi call.
 */
fun String.urlVariants(): List<String> = NestedWebViewKt.urlVariants(this)
