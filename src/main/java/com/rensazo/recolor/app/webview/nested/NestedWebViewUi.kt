/*
 * Configures and drives the web view for the nested web screen and translates link clicks into
 * navigation actions. At construction it builds one merged deep-link handler covering every
 * base-URL variant under both http and https. It reads alpha and fade timing from resources, then
 * sets up the web view and loads the starting URL. Each link the page tries to open goes first to
 * the deep-link handler, then to a short list of external prefixes. A match is sent on the actions
 * channel and blocks the in-page load; any other link loads in the web view. Page start, finish
 * and error callbacks switch between the progress bar, the error text and a faded or opaque web
 * view, and each finished load reports a PageLoadedAction.
 */
package com.rensazo.recolor.app.webview.nested

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.rensazo.recolor.app.home.premium.CampaignSubscription
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.animations.fadeTo
import com.rensazo.recolor.app.webview.applyDarkMode
import com.rensazo.recolor.domain.deeplink.DeepLinkHandlerBuilder
import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.DeepLinkAction
import com.rensazo.recolor.R.integer as DimenRes
import unnamed.LibraryItemAction
import unnamed.NavigationAction
import unnamed.NestedWebviewBinding
import unnamed.OpenPremiumAction
import unnamed.OpenProfileAction
import unnamed.OpenUrlAction
import unnamed.PageLoadedAction
import com.rensazo.recolor.R.string as ResourceIdTableC
import unnamed.ResourceIdTableForUi
import unnamed.SendEmailAction
import unnamed.WildcardSegment
import unnamed.component1
import unnamed.extractFromUrl
import unnamed.merge

internal class NestedWebViewUi(
    webContentBaseUrl: String,
    private val startingUrl: String,
    override val binding: NestedWebviewBinding
) : ArchUi<NavigationAction, Unit>() {
    // One handler per base url variant and scheme, merged into a single handler
    private val deepLinkHandler = webContentBaseUrl.urlVariants()
        .map {
            // Each variant's own path is the prefix for the item and user patterns, so links match
            // under every variant.
            val path = it.extractFromUrl().path
            arrayOf("http", "https")
                .map { scheme ->
                    DeepLinkHandlerBuilder().run {
                        // Matches the item path followed by one wildcard segment; the captured
                        // segment becomes the library item name.
                        addPathsHandler(
                            pathPattern = appendPath(
                                p1 = addLiteralPathFromString(path, "item"),
                                p2 = WildcardSegment
                            ),
                            handle = { (itemName) ->
                                LibraryItemAction(
                                    libraryItemName = LibraryItemName(itemName)
                                )
                            }
                        )

                        // Matches the user path and reads the userId query parameter into a
                        // profile action.
                        addParamHandler(
                            param = addParam(
                                pathPattern = addLiteralPathFromString(
                                    path,
                                    "user"
                                ),
                                paramName = "userId"
                            ),
                            handle = { (userId) -> OpenProfileAction(userId = userId) }
                        )

                        // baseUrl is read when a link is handled, not here, so the later
                        // declaration is already set by then.
                        addHandler(
                            pathPattern = addLiteralPathFromString("subscription", "freeTrial"),
                            handle = { OpenPremiumAction(CampaignSubscription(baseUrl)) }
                        )

                        // The http and https handlers are merged by the reduce below; reduce
                        // throws on an empty list, so urlVariants must yield at least one entry.
                        build(scheme)
                    }
                }
                .reduce { acc, deepLinkHandler -> acc.merge(deepLinkHandler) }
        }
        .reduce { acc, deepLinkHandler -> acc.merge(deepLinkHandler) }

    private val baseUrl = startingUrl.substringBeforeLast("/").substringBefore("?")
    private val appScheme = "${binding.root.resources.getString(ResourceIdTableC.appScheme)}://"
    private val visibleAlpha = binding.root.resources
        .let {
            val value = TypedValue()
            // Resolves references, so the float is read even when the resource points at another
            // value.
            it.getValue(ResourceIdTableForUi.dockAlphaStateEnabled, value, true)
            return@let value.float
        }
    private val fadeDuration = binding.root.resources
        .getInteger(DimenRes.fadeDuration).toLong()

    override fun render(state: Unit) {
        // Re-requesting insets on each render lets the web view re-apply window insets.
        binding.webView.requestApplyInsets()
    }

    override fun goBack() = tryGoBack()

    /**
     * Returns true only when there was web history to step back through.
     */
    private fun tryGoBack() =
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else false

    init {
        binding.webView.also {
            // Hardware layer so the alpha fades below animate the whole web view.
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            it.webViewClient = UrlLoadingClient()
            it.webChromeClient = WebChromeClient()
            it.settings.javaScriptEnabled = true
            it.applyDarkMode()
            // Loading starts here, so the clients above must be set first to catch the first
            // page's callbacks.
            it.loadUrl(startingUrl)

            // Pull-to-refresh is off, yet the callbacks still check isRefreshing before hiding it.
            binding.swipeRefresh.isEnabled = false
        }
    }

    private inner class UrlLoadingClient : WebViewClient() {

        /**
         * Returns true for any non-null action, whether or not trySend succeeded; null means not
         * handled.
         */
        private fun NavigationAction?.isHandled() = this
            ?.also { actions?.trySend(it)?.isSuccess }
            .let { it != null }

        private fun handleDeepLink(url: String) =
            (deepLinkHandler.handle(url) as NavigationAction?).isHandled()

        private fun handleExternalUrl(
            url: String
        ) = when {
            // App-scheme links carry baseUrl along so the controller can attach it as the campaign
            // extra.
            url.startsWith(appScheme) -> DeepLinkAction(
                url,
                baseUrl
            )

            url.startsWith("https://www.tiktok.com") -> OpenUrlAction(url)
            url.startsWith("https://www.facebook.com/exampleapp/") -> OpenUrlAction(url)
            url.startsWith("mailto:") -> SendEmailAction(url)
            else -> null
        }
            .isHandled()


        /**
         * Returning true stops the web view from loading the URL itself; false lets the page
         * navigate normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String) =
            handleDeepLink(url) || handleExternalUrl(url)

        /**
         * Request-based overload with the same order: deep links first, then external prefixes.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ) =
            handleDeepLink(request.url.toString()) || handleExternalUrl(request.url.toString())

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            binding.errorText.let { if (it.visibility != View.GONE) it.visibility = View.GONE }

            binding.webView.fadeTo(visibleAlpha, fadeDuration)

            (if (binding.swipeRefresh.isRefreshing) null else binding.webProgressBar)
                ?.let { if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE }
        }

        override fun onPageFinished(view: WebView, url: String) {
            binding.webView.fadeTo(1f, fadeDuration)

            binding.webProgressBar.let { if (it.visibility != View.GONE) it.visibility = View.GONE }
            binding.swipeRefresh.takeIf { it.isRefreshing }?.isRefreshing = false

            // The scheme is stripped so either scheme counts. A redirect whose URL still contains
            // the starting address also counts as the starting page.
            val isStartingUrl = url.contains(startingUrl.removePrefix("https://"))
            // Reports the starting URL, not the finished one, alongside the flag.
            actions?.trySend(PageLoadedAction(isStartingUrl, startingUrl))?.isSuccess
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // Fades the web view fully out so only the error text remains visible.
            binding.webView.fadeTo(0f, fadeDuration)

            binding.webProgressBar.let { if (it.visibility != View.GONE) it.visibility = View.GONE }
            binding.errorText.let { if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE }
            binding.swipeRefresh.takeIf { it.isRefreshing }?.isRefreshing = false
        }
    }
}
