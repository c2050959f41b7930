/*
 * Launches the app, finds a campaign banner in Home's looping carousel, taps it and checks the web
 * view that opens. openCampaign returns that web view and the campaign's path. The first test
 * compares the page's loaded URL with the back end's URL plus that path. The second calls the
 * page's WebViewClient directly with an app link and a mail link, then reads the activities each
 * one starts.
 */
package com.rensazo.recolor.app.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.idleFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A banner on Home opens its campaign page in the web view; the page's links. */
class HomeBannerTest : AppStart() {
  /** The shown views under [view] that [match]. */
  private fun shown(view: View, match: (View) -> Boolean): List<View> = when {
    // A hidden view hides its whole subtree, so nothing under it is listed even if it matches.
    !view.isShown -> emptyList()
    view is ViewGroup -> listOf(view).filter(match) + (0 until view.childCount).flatMap { shown(view.getChildAt(it), match) }
    else -> listOf(view).filter(match)
  }

  /** Taps a campaign's banner on Home once its image shows: the web view it opens, and the campaign's path. */
  private fun openCampaign(activity: Activity): Pair<WebView, String> {
    val root = activity.window.decorView
    // the back end's carousel, looping: Autumn colours and Ocean week open their campaign pages, Try premium free
    // (between them) is an app link
    val campaigns = mapOf(0 to "campaign/autumn-colors", 2 to "campaign/ocean-week")
    // Takes the first laid-out child whose position maps to a campaign: position 5 gives 5 % 3 =
    // 2, the ocean week page, and position 4 gives 1, which is skipped.
    val (banner, campaign) = idleFor("a campaign's banner on Home") {
      (shown(root) { it.id == R.id.bannerList }.singleOrNull() as? RecyclerView)?.let { carousel ->
        (0 until carousel.childCount).map { carousel.getChildAt(it) }
          .firstNotNullOfOrNull { item -> campaigns[carousel.getChildAdapterPosition(item) % 3]?.let { item to it } }
      }
    }
    // the banner shows its image (the JSON's bannerLibrary, loaded from the back end)
    idleFor("the banner's image") { banner.findViewById<ImageView>(R.id.image).drawable }
    banner.performClick()

    // Exactly one shown WebView that has loaded some URL; none or two keep the wait going.
    val page = idleFor("the campaign page in the web view") {
      (shown(root) { it is WebView }.singleOrNull() as? WebView)?.takeIf { shadowOf(it).lastLoadedUrl != null }
    }
    return page to campaign
  }

  @Test
  fun tappingABannerOpensItsCampaignPageInTheWebView() {
    val (page, campaign) = openCampaign(launch())
    // The loaded URL is the back end's URL, the campaign path and the subscribed=false query, in
    // that order.
    assertEquals(backend.url() + campaign + "?subscribed=false", shadowOf(page).lastLoadedUrl)
  }

  @Test
  fun theCampaignPagesAppLinkOpensItsRouteAndAMailLinkTheMailApp() {
    val activity = launch()
    val (page, _) = openCampaign(activity)
    val client = shadowOf(page).webViewClient
    // Drains every activity already started, so the reads below see only what the two links start.
    while (shadowOf(activity).nextStartedActivity != null) Unit

    // a link in the app's scheme is not loaded in the page: the app opens its route
    @Suppress("DEPRECATION")
    assertTrue(client.shouldOverrideUrlLoading(page, "recolor://library/cat"))
    // The app link starts a view intent carrying the same URI.
    val route = started(activity, "the app link's route")
    assertEquals(Intent.ACTION_VIEW to "recolor://library/cat", route.action to route.dataString)

    @Suppress("DEPRECATION")
    assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@example.com"))
    // The mail link starts a sendto intent with the same URI.
    val mail = started(activity, "the mail app")
    assertEquals(Intent.ACTION_SENDTO to "mailto:help@example.com", mail.action to mail.dataString)
  }
}
