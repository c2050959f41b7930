/*
 * Tests domain helpers that need no Android: deep link routing, the API key retry over remote
 * config, purchase and offer lookups over billing, and the keyed page source and the migration
 * scheme. Each test drives a helper through small classes defined here: Config counts fetches,
 * Billing serves fixed lists and a chosen products result, and Page holds one page of a keyed
 * source. runBlocking lets the deferred and suspending results be awaited in plain JUnit tests.
 */
package com.rensazo.recolor.domain

import com.rensazo.recolor.domain.data.MigrationScheme
import com.rensazo.recolor.domain.data.MigrationStep
import com.rensazo.recolor.domain.data.forEach
import com.rensazo.recolor.domain.data.keyed.KeyedData
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.data.migrateToNewest
import com.rensazo.recolor.domain.deeplink.DeepLinkHandlerBuilder
import com.rensazo.recolor.domain.deeplink.PathVar
import com.rensazo.recolor.domain.deeplink.SegmentsRule
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.remoteconfig.withApiKey
import com.rensazo.recolor.domain.subscriptions.BillingError
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.ServiceUnavailable
import com.rensazo.recolor.domain.subscriptions.getLastPurchase
import com.rensazo.recolor.domain.subscriptions.hasActiveOffer
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.BillingQuery
import unnamed.SubscriptionProduct

class DomainRoutesTest {
  @Test
  fun deepLinksReachTheFirstRouteTheirPathAndQueryFit() {
    val builder = DeepLinkHandlerBuilder()
    with(builder) {
      "editor" addPathFromString PathVar addPathsHandler { "editor:" + it.data[0] }
      "user" addParamFromString "userId" addParamHandler { "user:" + it.data[0] }
      "silo".literal appendPath SegmentsRule(arrayOf("recent", "mostLiked"), "recent") addPathsHandler { "silo:" + it.data[0] }
      "gallery".child() includeBuilder { "following".literal addHandler { "following" } }
    }
    // build fixes the scheme, so links with another scheme give null.
    val handler = builder.build("recolor")

    assertEquals("editor:cat_1", handler.handle("recolor://editor/cat_1"))
    assertEquals("user:u1", handler.handle("recolor://user?userId=u1"))
    assertEquals("silo:mostLiked", handler.handle("recolor://silo/mostLiked"))
    assertEquals("silo:recent", handler.handle("recolor://silo"))
    assertEquals("following", handler.handle("recolor://gallery/following"))
    // no route, a missing query argument, another scheme
    assertNull(handler.handle("recolor://nowhere"))
    // Without userId the user route does not fit, and no other route does, so the result is null.
    assertNull(handler.handle("recolor://user"))
    assertNull(handler.handle("https://editor/cat_1"))
  }

  /**
   * cached is the key config() reports, fetched decides what fetchConfig returns, and fetches
   * counts the calls.
   */
  private class Config(var cached: String?, val fetched: Either<AppError, String?>) : RemoteConfigRepo {
    var fetches = 0
    override fun config() = RemoteConfig(0, 0, 0, 0, 0, 0, 0, 0, cached)
    override fun fetchConfig(force: Boolean): DeferredEither<AppError, RemoteConfig> {
      fetches++
      return DeferredEither(CompletableDeferred(when (fetched) {
        is Left -> fetched
        is Right -> Right(RemoteConfig(0, 0, 0, 0, 0, 0, 0, 0, fetched.value))
      }))
    }
  }

  @Test
  fun apiKeyIsFetchedAfreshWhenMissingOrRefused() = runBlocking {
    // the service refuses the old key only
    val call = { key: String -> if (key == "old") DeferredEither.left(UnauthorizedError) else DeferredEither.right("ok:$key") }

    // A cached key the service accepts is used without fetching.
    val cached = Config("k1", Right("k2"))
    assertEquals(Right("ok:k1"), cached.withApiKey(call).await())
    assertEquals(0, cached.fetches)

    // The refused old key leads to one fetch and a retry with the fetched key.
    val refused = Config("old", Right("new"))
    assertEquals(Right("ok:new"), refused.withApiKey(call).await())
    assertEquals(1, refused.fetches)

    // With no cached key, the key is fetched first.
    assertEquals(Right("ok:new"), Config(null, Right("new")).withApiKey(call).await())
    // a failed fetch and a fetched config without a key both end unauthorized
    assertEquals(Left(UnauthorizedError), Config(null, Left(NotFoundError)).withApiKey(call).await())
    assertEquals(Left(UnauthorizedError), Config(null, Right(null)).withApiKey(call).await())
  }

  /**
   * Fixed subscription and in-app purchase lists; products defaults to an empty success.
   */
  private class Billing(
    val subs: List<GooglePlayPurchase>,
    val iaps: List<GooglePlayPurchase>,
    val products: Either<BillingError, List<SubscriptionProduct>> = Right(emptyList())
  ) : InAppBillingRepo {
    override fun subscriptions(query: BillingQuery) = DeferredEither.right(subs)
    override fun inAppPurchases(query: BillingQuery) = DeferredEither.right(iaps)
    override fun subscriptionProducts(query: BillingQuery): DeferredEither<BillingError, List<SubscriptionProduct>> =
      DeferredEither(CompletableDeferred(products))
  }

  @Test
  fun lastPurchasePrefersTheNewestSubscriptionAndOffersNeedATag() = runBlocking {
    val oldSub = GooglePlayPurchase(listOf("sub.month"), purchaseTime = 1)
    val newSub = GooglePlayPurchase(listOf("sub.year"), purchaseTime = 5)
    val iap = GooglePlayPurchase(listOf("coins"), purchaseTime = 9)
    // The newest subscription wins even over a newer in-app purchase: purchaseTime 5 beats 1, and
    // the 9 is not considered.
    assertEquals(Right(newSub), Billing(listOf(oldSub, newSub), listOf(iap)).getLastPurchase().await())
    // Without subscriptions, the in-app purchase is returned.
    assertEquals(Right(iap), Billing(emptyList(), listOf(iap)).getLastPurchase().await())
    // With nothing bought, the result is GooglePlayPurchase.EMPTY rather than a Left.
    assertEquals(Right(GooglePlayPurchase.EMPTY), Billing(emptyList(), emptyList()).getLastPurchase().await())

    // hasActiveOffer looks for the tag among the products' offerTags.
    val tagged = SubscriptionProduct("sub.year", "EUR", "9.99", 0, offerTags = listOf("spring"))
    assertEquals(Right(true), Billing(emptyList(), emptyList(), Right(listOf(tagged))).hasActiveOffer("spring").await())
    assertEquals(Right(false), Billing(emptyList(), emptyList(), Right(listOf(tagged))).hasActiveOffer("autumn").await())
    // a billing failure reads as no offer
    assertEquals(Right(false), Billing(emptyList(), emptyList(), Left(ServiceUnavailable)).hasActiveOffer("spring").await())
  }

  @Test
  fun keyedPagesAndMigrationsRunInOrderUntilTheEnd() = runBlocking {
    // Two pages: the null key yields 1 and 2 with next b, and b yields 3 with no next key.
    val pages = mapOf<String?, KeyedData<String?, Int>>(null to Page("b", listOf(1, 2)), "b" to Page(null, listOf(3)))
    val asked = mutableListOf<String?>()
    // Unconfined starts each load on the calling thread, which keeps asked in call order.
    val source = KeyedDataSource<String?, AppError, Int>(Dispatchers.Unconfined) { key ->
      asked += key
      // getValue throws for any key missing from pages, so a request past the last page would fail
      // the test.
      CompletableDeferred(Right(pages.getValue(key)))
    }
    val items = mutableListOf<Int>()
    // map multiplies each item by ten, and forEach walks page by page until next is null.
    assertEquals(Right(Unit), source.map { it * 10 }.forEach { items += it })
    assertEquals(listOf(10, 20, 30), items)
    // The source asked for null, then b, and stopped after the page with no next key.
    assertEquals(listOf(null, "b"), asked)

    val ran = mutableListOf<Int>()
    val scheme = MigrationScheme(MigrationStep(1) { ran += 1 }, MigrationStep(2) { ran += 2 }, MigrationStep(3) { ran += 3 })
    val stored = mutableListOf<Int>()
    // Starting at 1 runs only steps 2 and 3, stores each version after its step, and returns 3.
    assertEquals(3, migrateToNewest(scheme, 1) { stored += it })
    assertEquals(listOf(2, 3), ran)
    assertEquals(listOf(2, 3), stored)
    // At the newest version nothing runs and nothing more is stored.
    assertEquals(3, migrateToNewest(scheme, 3) { stored += it })
    assertEquals(listOf(2, 3), stored)
  }

  /**
   * The source reads only next and data; map and filter throw, so any use of them fails the test.
   */
  private data class Page(override val next: String?, override val data: List<Int>) : KeyedData<String?, Int> {
    override fun <R> map(f: (Int) -> R): KeyedData<String?, R> = throw UnsupportedOperationException()
    override fun filter(f: (Int) -> Boolean): KeyedData<String?, Int> = throw UnsupportedOperationException()
  }
}
