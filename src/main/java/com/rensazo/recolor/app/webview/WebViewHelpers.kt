package com.rensazo.recolor.app.webview

import android.webkit.WebView
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.ArchUi
import unnamed.AppContext
import unnamed.WebViewBinding

// The Kotlin form of WebViewUiKt.java's helpers (the Java file class of WebViewUi's file), as its
// callers use them: as extensions and top-level calls.

/** Darkens the page with the app's night mode where the web view supports it. */
fun WebView.applyDarkMode() = WebViewUiKt.applyDarkMode(this)

/** The javascript: url that sets the page's top margin to [marginTop] css pixels. */
fun marginScript(marginTop: Int): String = WebViewUiKt.marginScript(marginTop)

/** The web view's UI over [viewBinding], starting on [url], with this app's web content base url. */
@Suppress("UNCHECKED_CAST")
fun AppContext.createWebViewUi(
  viewBinding: WebViewBinding,
  url: String,
  allowBack: Boolean,
  showSubscription: Boolean
): ArchUi<WebViewIntent, Unit> =
  WebViewUiKt.createWebViewUi(this, viewBinding, url, allowBack, showSubscription) as ArchUi<WebViewIntent, Unit>

/**
 * The campaign page's check-subscription button: the store's subscriptions page for [productId]
 * (all of the user's subscriptions when it is null), where the subscription is checked.
 */
internal fun ArchController<*, *, *>.reloadUrl(productId: String?) = openSubscriptions(productId)

/** This url without the slashes at its end, so the link routes' segments follow it. */
internal val String.removeTrailingSlashes: String
  get() = trimEnd('/')
