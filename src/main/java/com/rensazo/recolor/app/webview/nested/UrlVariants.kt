package com.rensazo.recolor.app.webview.nested

/**
 * This base url with and without "www." after https://, itself first (NestedWebViewKt.java's
 * urlVariants, whose Java file class stays out with NestedWebViewUi), so a link matches whichever
 * form a page uses.
 */
fun String.urlVariants(): List<String> =
  if (startsWith("https://www.")) listOf(this, replace("https://www.", "https://"))
  else listOf(this, replace("https://", "https://www."))
