/*
 * Launches the app against the back end's library and drives Home's search and a category page by
 * finding shown views by id. shown walks only visible subtrees, one insists on a single shown
 * match, and count reads an adapter's item count. The offer test sets the remote config's values
 * and the billing client's product details, refetches the config, then checks that the offer's
 * popup lands only after consent is accepted. noOffer runs after each test and clears both, so the
 * offer reaches no other test.
 */
package com.rensazo.recolor.app.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.promotion.PromotedContentController
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.subscriptions.MONTHLY
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * Home's categories, its search (two pictures carry "turtle", none "zebra"), a category's page; the
 * landing of an offer on now.
 */
class HomeSearchTest : AppStart() {
  /** The shown views under [view] with [id]. */
  private fun shown(view: View, id: Int): List<View> = when {
    // A hidden view hides its subtree, so views on pages behind the current one are skipped.
    !view.isShown -> emptyList()
    view is ViewGroup -> (if (view.id == id) listOf(view) else emptyList<View>()) +
      (0 until view.childCount).flatMap { shown(view.getChildAt(it), id) }
    else -> if (view.id == id) listOf(view) else emptyList()
  }

  /**
   * Null when the id is not shown or shown more than once, so the waits go on until it is shown
   * just once.
   */
  private fun one(root: View, id: Int): View? = shown(root, id).singleOrNull()

  /**
   * -1 instead of 0 when there is no RecyclerView with an adapter, so a missing list never passes
   * as an empty result.
   */
  private fun count(list: View?): Int = (list as? RecyclerView)?.adapter?.itemCount ?: -1

  @Test
  fun homeShowsCategoriesSearchFindsPicturesOrNoneAndACategoryListsItsPictures() {
    val root = launch().window.decorView
    idleUntil("Home's categories") { texts(root).containsAll(listOf("animals", "flowers", "ocean")) }

    idleFor("Home's search button") { one(root, R.id.searchButton) }.performClick()
    val input = idleFor("the search bar") { one(root, R.id.searchInput) } as EditText

    // a word two pictures carry: turtle and sea-turtle
    input.setText("turtle")
    // Counted from the adapter, so rows not yet laid out still count.
    idleUntil("the two pictures carrying turtle") { count(one(root, R.id.results)) == 2 }

    // a word none carries: the empty state
    input.setText("zebra")
    // Needs the empty view and a results list with zero items; a count of 0 also proves the list
    // itself is present.
    idleUntil("the empty state") { one(root, R.id.emptyResultView) != null && count(one(root, R.id.results)) == 0 }

    // the emptied bar shows the categories again; a tapped one opens its page with its pictures (rose, tulip, sunflower)
    input.setText("")
    // Matches the row whose only text is Flowers, the label the search screen gives the category.
    val flowers = idleFor("the search's categories") {
      (one(root, R.id.categoryList) as? ViewGroup)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it) == listOf("Flowers") }
      }
    }
    flowers.performClick()
    idleUntil("the flowers page's pictures, laid out") {
      shown(root, R.id.collapsingToolbar).any { bar ->
        val page = bar.parent.parent as View
        val list = shown(page, R.id.recyclerView).singleOrNull() as? RecyclerView
        // Three items, at least one child and every child with a positive size: the list must be
        // laid out, not only filled.
        count(list) == 3 && list!!.childCount > 0 && (0 until list.childCount).all { list.getChildAt(it).run { width > 0 && height > 0 } }
      }
    }
  }

  @After
  fun noOffer() {
    BillingClient.clearForTest()
    // Leaves only the api key as the fetchable value, so activeOfferTag and the popup content are
    // gone.
    FirebaseRemoteConfig.setFetchableValuesForTest(mapOf("api_key" to "local-key"))
  }

  @Test
  fun anOfferOnNowLandsAsItsPopupOnceConsentIsGiven() {
    // the remote config names the offer on now and its popup; the store's monthly subscription carries its tag (in EUR:
    // the user is one who has to consent)
    FirebaseRemoteConfig.setFetchableValuesForTest(mapOf("api_key" to "local-key", "activeOfferTag" to "spring",
      "offerPopupContent" to """[{"offerTag": "spring", "title": "Spring offer", "message": "A month at half price",
        "imageUrl": "", "buttonText": "Get it", "target": {"type": "deeplink", "url": "recolorbook://subscription/offer"}}]"""))
    // Prices are in micros: 4,990,000 micros is 4.99.
    val month = ProductDetails.PricingPhase("P1M", "4.99 €", 4_990_000, "EUR", 0, 1)
    val offer = ProductDetails.SubscriptionOfferDetails("monthly", "spring", listOf("spring"), "offer-token", ProductDetails.PricingPhases(listOf(month)))
    // The monthly product's offer carries the tag spring, the same as activeOfferTag, so the offer
    // can land.
    BillingClient.addProductDetailsForTest(ProductDetails(MONTHLY, BillingClient.SkuType.SUBS, listOf(offer)))
    // the application (started before this test) fetches them as it does at a start
    val fetched = (RuntimeEnvironment.getApplication() as RecolorApplication).fetchRemoteConfig()
    // Polls isCompleted instead of blocking, letting the main looper run the fetch.
    idleUntil("the remote config's values") { fetched.isCompleted }

    // the first start asks for the consent first; once it is given, Home, presented again, lands on the offer
    val activity = launch()
    val root = activity.window.decorView
    val accept = idleFor("the consent dialog") { one(root, R.id.gdprAccept) }
    // Checked while the consent dialog is up, so an offer that shows before consent fails here.
    check("Spring offer" !in texts(root)) { "the offer landed before the consent" }
    accept.performClick()
    // the popup shows the offer, or stands under the welcome subscription that the tab root's paywall check may push
    idleUntil("the offer's popup") {
      // Passes either when the popup's title and message are shown, or when a
      // PromotedContentController whose promoted_content_key argument has the offer's title sits
      // anywhere in the backstack.
      texts(root).containsAll(listOf("Spring offer", "A month at half price")) || activity.router.backstack.any {
        (it.controller as? PromotedContentController)?.args?.getSerializable("promoted_content_key")?.let { c -> (c as PromotedContent).title } == "Spring offer"
      }
    }
  }
}
