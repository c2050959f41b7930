/*
 * Drives ProfilePresenter through a PresentationRelay against the local back end, with one account
 * publishing a post and other viewers opening that user's profile. The open helper builds a fresh
 * presenter from the viewing account's own repositories and attaches it on the main dispatcher. It
 * returns the intent channel that feeds the presenter and the relay whose state the test polls.
 * The follow step sends back the user value read from a shown state, so the profile must have
 * loaded before any intent is sent. The owner's view is checked last, on the same user id, from
 * the posting account's context.
 */
package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.BackendTest
import backend.LocalBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.auth.createAuthInteractor
import com.rensazo.recolor.data.backendUrl
import com.rensazo.recolor.data.content.ContentRepoKt.createContentRepo
import com.rensazo.recolor.data.createApiContext
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.profile.GlobalThemeRepo
import com.rensazo.recolor.data.profile.ProfileInteractorKt.createProfileInteractor
import com.rensazo.recolor.data.publishing.UserContentInteractorKt.createUserContentInteractor
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.data.social.SocialInteractorKt.createSocialInteractor
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.SubmitPost
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.poll
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiRepoContext
import unnamed.AppContext
import unnamed.BillingQuery
import unnamed.ColoredPicturesContext
import unnamed.PublishingContext
import unnamed.SubscriptionProduct
import unnamed.createUserRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
/** A user's profile: their posts and whether the viewer follows them, from the back end; following updates it. */
class ProfilePresenterTest : BackendTest() {
  /**
   * Discards every event, so analytics play no part in the states compared.
   */
  private val logger = object : EventLogger<Event> { override fun log(event: Event) {} }

  /**
   * Opens the profile of userId as seen by viewer: the user, social and content repositories and
   * the auth interactor all come from the viewer's context, so following and ownership are judged
   * from that account.
   */
  private fun open(viewer: ApiRepoContext, userId: String): Pair<Channel<ProfileIntent>, PresentationRelay<ProfileIntent, ProfileState, ProfileNav>> {
    // Unlimited capacity, so trySend never fails or drops an intent sent before the presenter
    // starts reading.
    val intents = Channel<ProfileIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<ProfileIntent, ProfileState, ProfileNav>(intents)
    // A dynamic proxy for LibraryRepo whose every call throws through error, so the flow fails
    // loudly if the presenter reaches the library here.
    val library = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LibraryRepo::class.java)) { _, _, _ -> error("unused") } as LibraryRepo
    val presenter = ProfilePresenter(createUserRepo(viewer), library, viewer.authInteractor, createSocialInteractor(viewer),
      createContentRepo(viewer), userId, logger)
    // Launched rather than called, so open returns at once and the caller learns what the
    // presenter did only by polling the relay's state.
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }
    return intents to relay
  }

  @Test
  fun aVisitorSeesTheUsersPostsAndFollowsThemWhileTheOwnerGetsNoFollowOption() {
    val ann = account("ann")
    // The cast assumes currentUser answers Right; a Left fails the test with a ClassCastException
    // instead of yielding an id.
    val annId = (ann.authInteractor.currentUser() as Right).value.userId
    val pictures = createColoredPicturesRepo(ColoredPicturesContext(app.filesDir, app.openDatabase("ann.db")),
      createColoredPicturesMetricsRepo(app.openDatabase("ann.db")))
    // Publishes one post as the posting account and blocks on value() for its result, whose postId
    // the profile must later list alone.
    val posted = createUserContentInteractor(PublishingContext(api, ann.authInteractor, unpaid, pictures))
      .publishPost(SubmitPost(LibraryItemName("cat"), ColoredPictureId(1), "https://cdn.example/cat.jpg"), 1L).value()

    val bob = account("bob")
    val (intents, relay) = open(bob, annId)
    // Earlier states may still hold the user or the posts in a not-yet-loaded form, so the wait
    // needs both to be Content.
    val shown = poll(relay.state) { it.user is Content && it.posts is Content }
    val user = (shown.user as Content).content
    // Exactly one post, the one just published, is listed; a visitor who has not followed sees
    // following false and is offered the follow option.
    assertEquals(listOf(posted.postId), (shown.posts as Content).content.map { it.id })
    assertFalse(user.following)
    assertTrue(shown.displayFollowOption)

    // Follow carries the user from the shown state, which is why the state had to be polled to
    // Content first.
    intents.trySend(Follow(true, user))
    // Waits for a state whose user reports following; the new account's only follower is the
    // visitor, so the count is exactly 1.
    val followed = (poll(relay.state) { (it.user as? Content)?.content?.following == true }.user as Content).content
    assertEquals(1, followed.followerCount)

    // Same userId, but opened with the posting account's own context, so the profile is the
    // viewer's own and must offer no follow option.
    val (_, own) = open(ann, annId)
    assertFalse(poll(own.state) { it.user is Content }.displayFollowOption)
  }
}
