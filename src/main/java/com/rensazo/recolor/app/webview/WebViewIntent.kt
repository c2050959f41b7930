/*
 * Sealed root type for web view intents, so a when over it can be exhaustive.
 */
package com.rensazo.recolor.app.webview

sealed class WebViewIntent
