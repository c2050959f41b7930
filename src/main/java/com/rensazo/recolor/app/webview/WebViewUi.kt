/*
 * Hosts a WebView that loads `startingUrl` and turns its navigation into `WebViewIntent`s sent
 * through `dispatch`. Two handlers are built from every URL that `urlVariants` returns, for both
 * http and https: one maps item, user and free-trial links to intents, and the other reads an
 * item's `showAd` query flag. `UrlWebViewClient` tries app links first, then external links, and
 * lets the WebView load anything neither one claims. The page callbacks share the binding to
 * switch the progress bar, error text, back buttons and fade. A back click first steps back
 * through WebView history, and only emits `GoBack` once that history is empty.
 */
package com.rensazo.recolor.app.webview

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.rensazo.recolor.app.home.premium.CampaignSubscription
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.animations.fadeTo
import com.rensazo.recolor.app.webview.nested.urlVariants
import com.rensazo.recolor.domain.deeplink.DeepLinkHandlerBuilder
import com.rensazo.recolor.domain.model.LibraryItemName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import com.rensazo.recolor.app.webview.GoBack as BackClicked
import unnamed.DimenResources
import unnamed.DrawableResources
import unnamed.IntegerResources
import unnamed.LibraryItemNameParam
import com.rensazo.recolor.app.webview.OpenDeepLink as OpenAppDeepLink
import com.rensazo.recolor.app.webview.ShowUserProfile as OpenUserProfile
import unnamed.StringResources
import unnamed.WebViewBinding
import unnamed.applyWindowInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.combine
import unnamed.component1
import unnamed.nBaseUrl
import unnamed.toggleEnabled
import java.util.Locale

internal class WebViewUi(
  override val binding: WebViewBinding,
  webContentBaseUrl: String,
  private val startingUrl: String,
  private val showBackButton: Boolean,
  private val showSubscription: Boolean
): ArchUi<WebViewIntent, Unit>() {

  /**
   * Builds one handler per base variant and protocol, then folds them all with `combine` into a
   * single handler. `reduce` throws on an empty list, so `urlVariants` must return at least one
   * entry. The free-trial lambda reads `startingPath` only when a URL matches, which happens after
   * `init` has run.
   */
  private val deepLinkHandler = webContentBaseUrl.urlVariants().map { base ->
    val normalizedBaseUrl = base.nBaseUrl().removeTrailingSlashes
    arrayOf("http", "https").map { protocol ->
      DeepLinkHandlerBuilder().run {
        pathHandler(
          normalizedBaseUrl
            .append("item")
            .appendParam(LibraryItemNameParam)
        ) { (itemName) ->
          OpenLibraryItem(LibraryItemName(itemName))
        }

        paramHandler(
          normalizedBaseUrl
            .append("user")
            .param("userId")
        ) { (userId) ->
          OpenUserProfile(userId)
        }

        noParamHandler("subscription"
          .append("freeTrial")
        ) {
          ShowSubscription(
            CampaignSubscription(startingPath)
          )
        }

        build(protocol)
      }
    }.reduce { acc, handler -> combine(acc, handler) }
  }.reduce { acc, handler -> combine(acc, handler) }

  // Used to handle case where we show ads or not from query params
  private val queryParamHandler = webContentBaseUrl.urlVariants().map { base ->
    val normalizedBaseUrl = base.nBaseUrl().removeTrailingSlashes
    arrayOf("http", "https").map { protocol ->
      DeepLinkHandlerBuilder().run {
        // The handler yields true only for a value of "true" in any case. Any other value gives
        // false, and a URL without the parameter gives no match.
        paramHandler(normalizedBaseUrl
          .append("item")
          .param("showAd")
        ) { (isShowAd) ->
          isShowAd.lowercase(Locale.getDefault()) == "true"
        }

        build(protocol)
      }
    }.reduce { acc, handler -> combine(acc, handler) }
  }.reduce { acc, handler -> combine(acc, handler) }

  private val startingPath = startingUrl.substringAfterLast("/").substringBefore("?")
  private val deepLinkPrefix = "${binding.root.resources.getString(StringResources.deepLinkScheme)}://"
  private val appHost = binding.root.resources.getString(StringResources.appHost)
  private val fadeAlpha: Float
  private val fadeDuration: Long

  init {
    val resources = binding.root.resources

    // A `TypedValue` is needed because the loading alpha is stored as a float resource, not as a
    // pixel dimension.
    val tv = TypedValue()
    resources.getValue(DimenResources.loadingAlpha, tv, true)
    fadeAlpha = tv.float

    fadeDuration = resources.getInteger(IntegerResources.animationDuration).toLong()

    binding.backupBackButton.toggleVisibility(showBackButton, false)

    binding.webView.run {
      setLayerType(View.LAYER_TYPE_HARDWARE, null)
      webViewClient = UrlWebViewClient()
      webChromeClient = WebChromeClient()
      // JavaScript must stay on, because `onPageFinished` injects `marginScript` through
      // `loadUrl`.
      settings.javaScriptEnabled = true
      applyDarkMode()
      loadUrl(startingUrl)
    }


    binding.viewSubscription.toggleVisibility(showSubscription, false)
    binding.checkSubscriptionButton.clicks().map { CheckSubscriptionClicked }.handleBy()

    binding.webViewBackButton.backButton.applyWindowInsets(top = true)
    // Both buttons share this pipeline. `canHandleBack` touches the WebView, so it runs on Main.
    // If it consumed the click by going back in history, the click is filtered out and no
    // `BackClicked` is emitted.
    arrayOf(binding.webViewBackButton.backButton, binding.backupBackButton).forEach { backButton ->
      backButton.clicks()
        .filter { withContext(Dispatchers.Main) { !canHandleBack() } }
        .map { BackClicked }
        .handleBy()
    }
    // Refresh is disabled, but the page callbacks still check `isRefreshing` and reset it.
    binding.swipeRefresh.isEnabled = false
  }

  // Strips the item key so the url can be matched against the showAd handler
  private fun String.extractItemKey() =
    replace(substringAfter("item").substringBefore("?"), "")

  /**
   * When history exists, both back buttons get the back icon again (clearing any error icon), the
   * WebView goes back, and the method returns true. Otherwise it returns false and changes
   * nothing.
   */
  private fun canHandleBack(): Boolean {
    return if (binding.run {
        webView.canGoBack().also { f ->
          if (f) {
            webViewBackButton.backButton.toggleEnabled(DrawableResources.backIcon)
            backupBackButton.toggleEnabled(DrawableResources.backIcon)
            webView.goBack()
          }
        }
      }) true else false
  }

  fun onBackPressed(): Boolean = canHandleBack()

  override fun render(state: Unit) = with(binding) {
    webView.requestApplyInsets()

    Unit
  }

  private inner class UrlWebViewClient : WebViewClient() {

    private fun handleAppLink(url: String): Boolean =
      deepLinkHandler(url)?.let { action ->
        val actionToDispatch = when (action) {
          is OpenLibraryItem -> queryParamHandler(url.extractItemKey())?.let { showAd ->
            action.copy(showAd = showAd as Boolean)
          } ?: action
          else -> action
        }
        dispatch(actionToDispatch as WebViewIntent)
        true
      } ?: false

    /**
     * Order matters: the custom-scheme prefix is tested before `appHost`. A URL matching no branch
     * returns false, so the WebView loads it itself.
     */
    private fun handleExternalLink(url: String): Boolean {
      return when {
        url.startsWith(deepLinkPrefix) -> OpenAppDeepLink(url, startingPath)

        url.startsWith(appHost) -> OpenAppHostLink(url)

        url.startsWith("https://www.tiktok.com") -> OpenExternalLink(url)
        url.startsWith("https://app.appsflyer.com") -> OpenExternalLink(url)
        url.startsWith("https://www.facebook.com/sampleapp/") -> OpenExternalLink(url)
        url.startsWith("mailto:") -> OpenMailLink(url)

        else -> null
      }?.let { actionToDispatch ->
        dispatch(actionToDispatch)
        true
      } ?: false
    }

    /**
     * Fades the page to the loading alpha and hides the in-page back button. The progress bar is
     * shown only when a pull-to-refresh is not already showing progress.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      val binding = binding

      binding.errorText.toggleVisibility(false, false)
      binding.webView.fadeTo(fadeAlpha, fadeDuration)

      binding.webProgressBar.takeIf { !binding.swipeRefresh.isRefreshing }
        ?.toggleVisibility(true, false)
      binding.webViewBackButton.backButton.toggleVisibility(false, false)
      binding.backupBackButton.toggleVisibility(showBackButton, false)

      Unit
    }

    override fun onPageFinished(view: WebView, url: String) {
      val binding = binding

      binding.webView.fadeTo(1f, fadeDuration)

      // The backup button stays visible only while the error text is visible.
      binding.backupBackButton.toggleVisibility(binding.errorText.isVisible, false)
      binding.webViewBackButton.backButton.toggleVisibility(showBackButton, false)
      binding.webProgressBar.toggleVisibility(false, false)
      binding.swipeRefresh.also { swipeRefreshLayout ->
        if (swipeRefreshLayout.isRefreshing) {
          swipeRefreshLayout.isRefreshing = false
        }
      }

      dispatch(WebPageLoaded(url.endsWith("$startingUrl".removePrefix("https://")), startingUrl))

      if (url.contains("survey-thanks")) {
        // Calls `onBackPressed` again and again until it returns false, stepping back through the
        // WebView's history.
        do { val rewind = onBackPressed() } while (rewind)
      }

      if (showBackButton) {
        // Converts the nav bar height from pixels to density-independent units. For example, 168px
        // at density 3.0 gives 56.
        val navBarHeight = binding.root.resources.getDimension(DimenResources.navBarHeight)
        val screenDensity = binding.root.resources.displayMetrics.density
        view.loadUrl(
          marginScript((navBarHeight / screenDensity).toInt())
        )
      }
    }

    /**
     * Fades the page fully out, shows the error text, and puts the error icon on the backup back
     * button.
     */
    override fun onReceivedError(view: WebView, request: Int, description: String, failingUrl: String) {
      val binding = binding
      binding.webView.fadeTo(0f, fadeDuration)
      binding.webProgressBar.toggleVisibility(false, false)
      binding.errorText.toggleVisibility(true, false)
      binding.backupBackButton.toggleEnabled(DrawableResources.errorIcon)
      binding.swipeRefresh.also { swipeRefreshLayout ->
        if (swipeRefreshLayout.isRefreshing) {
          swipeRefreshLayout.isRefreshing = false
        }
      }
      Unit
    }

    /**
     * HTTP errors only change the in-page back button icon; the page itself stays visible.
     */
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
      binding.webViewBackButton.backButton.toggleEnabled(DrawableResources.errorIcon)
      Unit
    }

    /**
     * Returning true stops the WebView from loading a URL that was already dispatched as an
     * intent.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      if (!handleAppLink(url)) {
        if (!handleExternalLink(url)) {
          return false
        }
      }

      return true
    }

    /**
     * This overload runs the same app-link-then-external-link check on the request's URL string.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      if (!handleAppLink(request.url.toString())) {
        if (!handleExternalLink(request.url.toString())) {
          return false
        }
      }

      return true
    }
  }
}
