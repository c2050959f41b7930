/*
 * Drives MyWorksPresenter and PublishedPresenter through PresentationRelay channels, with
 * hand-written objects and reflection proxies standing in for the app's services. The first test
 * attaches the root presenter signed out with no purchases, then reads its stored state and its
 * navigations. The second sends recolour intents for three library items and checks where each
 * lock state routes. Both presenters are attached on the main dispatcher, and poll waits for the
 * next matching state or navigation.
 */
package com.rensazo.recolor.app.myworks

import android.app.Activity
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.myworks.published.Action
import com.rensazo.recolor.app.myworks.published.PublishedIntent
import com.rensazo.recolor.app.myworks.published.PublishedNav
import com.rensazo.recolor.app.myworks.published.PublishedPresenter
import com.rensazo.recolor.app.myworks.published.PublishedState
import com.rensazo.recolor.app.myworks.published.RecolorPost
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.rating.ReviewRepo
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.auth.AuthError
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.util.functional.either.Right
import java.lang.reflect.Proxy
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.subscriptions.ServiceUnavailable
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.poll
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BillingQuery
import unnamed.SubscriptionProduct

/**
 * The My Works root while signed out and unpaid: the subscribe button shows, and the followers list asks to sign in first;
 * its published tab's recolour of a post routes the picture by its lock.
 */
@RunWith(RobolectricTestRunner::class)
class MyWorksPresenterTest {
  /**
   * Signed out: currentUser fails with UnauthorizedError, and signIn throws if it is reached.
   */
  private val signedOut = object : AuthInteractor {
    override fun currentUser() = Left(UnauthorizedError)
    override fun isSignedIn() = false
    override fun signIn(email: String, password: String): DeferredEither<AuthError, UserContext> = throw UnsupportedOperationException()
    override fun logout() = DeferredEither.right(Unit)
  }
  /**
   * No purchases or products are ever listed, and any purchase fails with ServiceUnavailable, so
   * the user stays unpaid.
   */
  private val unpaid = object : RecolorBillingClient {
    override fun subscriptions(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    override fun inAppPurchases(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    override fun subscriptionProducts(query: BillingQuery) = DeferredEither.right(emptyList<SubscriptionProduct>())
    override fun purchase(activity: Activity, type: ProductType, sku: String, pictureId: String?) =
      CompletableDeferred(Left(ServiceUnavailable))
  }
  /**
   * Never asks for a review; launching one throws.
   */
  private val noReview = object : ReviewRepo {
    override fun launchReviewFlow(controller: Controller) = throw UnsupportedOperationException()
    override fun shouldShowReviewPopup(isNewlySubscriber: Boolean) = DeferredEither.right(false)
  }
  private val remoteConfig = object : RemoteConfigRepo {
    // Every count is zero and the nullable field is null, with an offer tag set; the state below
    // must still report no active offer.
    private val config = RemoteConfig(0, 0, 0, 0, 0, 0, 0, 0, null, activeOfferTag = "spring")
    override fun config() = config
    override fun fetchConfig(force: Boolean) = DeferredEither.right(config)
  }

  @Test
  fun signedOutAndUnpaidItOffersTheSubscriptionAndFollowersAsksToSignIn() {
    val intents = Channel<MyWorksIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<MyWorksIntent, MyWorksState, MyWorksNav>(intents)
    // Imported is the location the presenter is given; it must come back as a ViewLocation
    // navigation.
    val presenter = MyWorksPresenter(signedOut, unpaid, Imported, false, noReview, remoteConfig)
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    // The stored state, not the last render: DeferredState renders the user's update after the actor
    // applied it, so that render can land after (and hide) the subscription update's.
    val state = idleFor { presenter.state.takeIf { it.showSubscriptionButton } }
    assertFalse(state.hasUsedTrial)
    assertFalse(state.isActiveOfferOn)
    assertFalse(state.user is Content)
    // poll skips navigations until one is a ViewLocation, and that one must carry Imported.
    assertEquals(ViewLocation(Imported), poll(relay.navigation) { it is ViewLocation })

    intents.trySend(ViewFollowers)
    // The first navigation that is not a ViewLocation must be the SignIn object itself, compared
    // by identity.
    assertTrue(poll(relay.navigation) { it !is ViewLocation } === SignIn)
  }

  /** A locked free picture opens its unlock dialog (an ad unlocks it), any other locked one the premium offer, an unlocked one the editor. */
  @Test
  fun aPublishedPostsRecolourRoutesItsPictureByItsLock() {
    // fox is free and locked, owl is paid and locked, and cat is unlocked; only these flags differ
    // between the items.
    val items = listOf(LibraryItem("fox", "", 0, free = true, unlocked = false, is3d = false),
      LibraryItem("owl", "", 0, free = false, unlocked = false, is3d = false),
      LibraryItem("cat", "", 0, free = false, unlocked = true, is3d = false))
    // Builds a proxy of the given interface. A call named get whose first argument is a List runs
    // the supplied handler, and any other call fails with error, so only the library's lookup by
    // names works.
    fun <T> fake(type: Class<T>, get: ((List<*>) -> Any)? = null): T = type.cast(
      Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, args ->
        if (method.name == "get" && args?.get(0) is List<*> && get != null) get(args[0] as List<*>) else error("unused")
      })
    // The library answers, already completed, those items whose names are in the requested list.
    val library = fake(LibraryRepo::class.java) { names -> CompletableDeferred(Right(items.filter { it.name in names })) }
    val intents = Channel<PublishedIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<PublishedIntent, PublishedState, PublishedNav>(intents)
    val presenter = PublishedPresenter(fake(UserRepo::class.java), signedOut, fake(SocialInteractor::class.java), library,
      fake(ContentRepo::class.java))
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    // Sends one RecolorPost whose last field is the item's name, then returns the next navigation
    // of any kind; the calls run one after another, so each navigation belongs to the intent just
    // sent.
    fun recolour(name: String): PublishedNav {
      intents.trySend(RecolorPost(Post("p-$name", "u-ann", null, "Ann", "", 0, 0, 0, false, name)))
      return poll(relay.navigation) { true }
    }
    // fox must route to Action.Edit with its name, owl to Action.Unlock, and cat to Action.Recolor
    // with its name.
    assertEquals("fox", (recolour("fox") as Action.Edit).itemName)
    assertTrue(recolour("owl") is Action.Unlock)
    assertEquals("cat", (recolour("cat") as Action.Recolor).itemName)
  }
}
