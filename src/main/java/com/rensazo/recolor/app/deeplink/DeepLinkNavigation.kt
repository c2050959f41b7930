/*
 * Turns a link into screens. linkTarget matches the Uri to a DeepLinkTarget. premiumUnlockType and
 * newlySubscribed read the premium options from the intent and the target. Router.open then
 * applies the resulting TargetConfig to the router. App-scheme links always yield a target, web
 * links yield one only on the web-content host, and any other link yields null.
 */
package com.rensazo.recolor.app.deeplink

import android.content.Intent
import android.net.Uri
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.premium.AppLinkSubscription
import com.rensazo.recolor.app.home.premium.CampaignSubscription
import com.rensazo.recolor.app.home.premium.FreeTrialSubscription
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.navigation.BottomBarController
import unnamed.keyOf

// How a link that reaches MainActivity opens its screens: the link's target (deepLinkHandler's routes for the app's
// scheme, appLinkHandler's for the app's web content), its route (createRouterTransaction), then the router.

/**
 * The target of [uri]: a deep link of the app's scheme (recolor://...) by [deepLinkHandler]'s routes, one that no route
 * takes opens Home; an app link to the app's web content (its host, under its base path) by [appLinkHandler]'s routes,
 * matched on the path after that base. Null for any other link.
 */
fun RecolorApplication.linkTarget(uri: Uri): DeepLinkTarget? {
  val url = uri.toString()
  val appScheme = getString(R.string.appScheme)
  if (uri.scheme == appScheme) {
    // A route result that is not a DeepLinkTarget, null included, falls back to the Home target,
    // so app-scheme links never give null.
    return deepLinkHandler(appScheme).handle(url) as? DeepLinkTarget ?: DeepLinkDefaultHomeTarget()
  }
  val webContent = Uri.parse(appContext.webContentBaseUrl)
  // A link without a scheme cannot be an app link and gives null here.
  val scheme = uri.scheme ?: return null
  if (uri.authority != webContent.authority) return null
  val path = uri.encodedPath.orEmpty().removePrefix(webContent.encodedPath.orEmpty().trimEnd('/')).trim('/')
  val query = uri.encodedQuery?.let { "?$it" }.orEmpty()
  return appLinkHandler(scheme, url).handle("$scheme://$path$query") as? DeepLinkTarget
}

/**
 * The premium screen a link opens: for a campaign's page (the web view names its campaign, WebViewController's
 * KEY_CAMPAIGN_NAME) that campaign's, for an app link the app link's, else the free trial's.
 */
fun Intent.premiumUnlockType(appScheme: String): PremiumUnlockType =
  getStringExtra(KEY_CAMPAIGN_NAME)?.let(::CampaignSubscription)
    ?: if (data?.scheme == appScheme || data == null) FreeTrialSubscription else AppLinkSubscription

/** The extra under which the web view names the campaign whose page a link came from (WebViewController's KEY_CAMPAIGN_NAME, private there). */
private const val KEY_CAMPAIGN_NAME = "CAMPAIGN_NAME"

/** Whether the user has just subscribed, as a campaign link says (its "subscribed" parameter). */
val DeepLinkTarget.newlySubscribed: Boolean
  get() = (this as? TargetCampaign)?.subscribed.toBoolean()

/**
 * Shows [config] on this (the activity's) router: a root target's controller as the root alone, or pushed over what
 * the router shows; a bottom bar target as a new bottom bar at its tab, whose screens are the tab's root (tagged as the
 * bottom bar tags it) and the controllers over it.
 */
fun Router.open(config: TargetConfig) {
  when (config) {
    is RootTargetConfig -> RouterTransaction.with(config.controller).let {
      // With overCurrent the existing back stack stays beneath the new controller; otherwise
      // setRoot replaces the whole stack.
      if (config.overCurrent) pushController(it) else setRoot(it)
    }
    is BottomBarConfig -> {
      val tab = RouterTransaction.with(config.bottomController).tag(config.bottomBarNav.keyOf().tag)
      // Order matters: the tab root comes first and the config's controllers follow in list order,
      // so the last one is the screen shown.
      val backstack = listOf(tab) + config.controllers.map { RouterTransaction.with(it) }
      // Only the top transaction gets the fade, both on push and on pop; the transactions beneath
      // keep their default handlers.
      if (config.animate) backstack.last().pushChangeHandler(FadeChangeHandler()).popChangeHandler(FadeChangeHandler())
      // The whole back stack lives inside one BottomBarController, which becomes the router's only
      // root.
      setRoot(RouterTransaction.with(BottomBarController(config.bottomBarNav, backstack)))
    }
  }
}
