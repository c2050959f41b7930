package com.rensazo.recolor.app.webview

import com.rensazo.recolor.app.home.premium.CampaignSubscription
import com.rensazo.recolor.domain.model.LibraryItemName

/**
 * A page link to a library item; showAd is the link's showAd query parameter.
 */
data class OpenLibraryItem(val libraryItemName: LibraryItemName, val showAd: Boolean = false) : WebViewIntent()

/**
 * Whether the contained web view is attached, so its button can show.
 */
data class ButtonVisibility(val visible: Boolean) : WebViewNav()

// The web page's links and buttons (WebViewUi), sent on by the presenter and handled by
// WebViewController.

/** A link to the app's store page (it starts with the appHost string): opens in the store app. */
data class OpenAppHostLink(val url: String) : WebViewNav()

/** A link to another site (TikTok, AppsFlyer, Facebook): opens in the browser. */
data class OpenExternalLink(val url: String) : WebViewNav()

/** A mailto: link: opens in the mail app. */
data class OpenMailLink(val url: String) : WebViewNav()

/**
 * A page finished loading; isStartingUrl tells whether it is the page the web view started on
 * (url), so the Activity tab shows its back button only away from it.
 */
data class WebPageLoaded(val isStartingUrl: Boolean, val url: String) : WebViewNav()

/** The page's free-trial link: the premium screen for the campaign (source). */
data class ShowSubscription(val source: CampaignSubscription) : WebViewNav()

/**
 * Whether the back press goes to the screen (the nested web view's BackEnabledAction; the back
 * callback follows it).
 */
data class BackEnabled(val enabled: Boolean) : WebViewNav()

/** The check-subscription button under a campaign page. */
object CheckSubscriptionClicked : WebViewNav()
