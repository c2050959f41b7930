package com.rensazo.recolor.app.webview

import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.analytics.UsageTimer

/**
 * The web view presenter over the home context's library and logger (for WebViewPresenterKt.java's
 * WebViewDependencies); campaignKey and tracker are optional.
 */
fun HomeContext.createWebViewPresenter(
  campaignKey: String? = null,
  tracker: UsageTimer? = null
): Presenter<WebViewIntent, Unit, WebViewNav> = WebViewPresenter(campaignKey, libraryRepo, logger, tracker)
