package com.rensazo.recolor.app.home

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.idleFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 2 (Home tab): a banner on Home opens its campaign page in the web view. */
class HomeBannerTest : AppStart() {
  /** The shown views under [view] that [match]. */
  private fun shown(view: View, match: (View) -> Boolean): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> listOf(view).filter(match) + (0 until view.childCount).flatMap { shown(view.getChildAt(it), match) }
    else -> listOf(view).filter(match)
  }

  @Test
  fun tappingABannerOpensItsCampaignPageInTheWebView() {
    val root = launch().window.decorView
    // the back end's carousel, looping: Autumn colours and Ocean week open their campaign pages, Try premium free
    // (between them) is an app link
    val campaigns = mapOf(0 to "campaign/autumn-colors", 2 to "campaign/ocean-week")
    val (banner, campaign) = idleFor("a campaign's banner on Home") {
      (shown(root) { it.id == R.id.bannerList }.singleOrNull() as? RecyclerView)?.let { carousel ->
        (0 until carousel.childCount).map { carousel.getChildAt(it) }
          .firstNotNullOfOrNull { item -> campaigns[carousel.getChildAdapterPosition(item) % 3]?.let { item to it } }
      }
    }
    banner.performClick()

    val page = idleFor("the campaign page in the web view") {
      (shown(root) { it is WebView }.singleOrNull() as? WebView)?.takeIf { shadowOf(it).lastLoadedUrl != null }
    }
    assertEquals(backend.url() + campaign + "?subscribed=false", shadowOf(page).lastLoadedUrl)
  }
}
