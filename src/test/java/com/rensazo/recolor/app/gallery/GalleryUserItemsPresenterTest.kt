/*
 * Tests GalleryUserItemsPresenter, fed with the content repo's trending users, from outside
 * through an intent channel and a PresentationRelay. The logger records each event into a list.
 * The test waits for the first non-empty list of users, sends a Follow for the first user, and
 * waits until the state marks that user as followed. It then checks the logged analytics and a
 * freshly fetched list from the back end. After logout, the same kind of intent is answered with
 * SignIn navigation instead of a change in state, so the presenter checks the sign-in state again
 * for each intent.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.BackendTest
import backend.LocalBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.app.gallery.items.Follow
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState
import com.rensazo.recolor.app.gallery.items.GalleryUserItemsPresenter
import com.rensazo.recolor.app.gallery.items.SignIn
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.auth.createAuthInteractor
import com.rensazo.recolor.data.backendUrl
import com.rensazo.recolor.data.content.ContentRepoKt.createContentRepo
import com.rensazo.recolor.data.createApiContext
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.profile.GlobalThemeRepo
import com.rensazo.recolor.data.profile.ProfileInteractorKt.createProfileInteractor
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.data.social.SocialInteractorKt.createSocialInteractor
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.UserFollowed
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.model.User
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiRepoContext
import unnamed.AppContext
import unnamed.BillingQuery
import unnamed.SubscriptionProduct

/** Top users lists (highlights, silos): following a user from the list, against the local back end. */
@RunWith(RobolectricTestRunner::class)
class GalleryUserItemsPresenterTest : BackendTest() {
  /**
   * Finds the user with this display name in the current items. It returns null while the items
   * are not Content or when no user has that name.
   */
  private fun GalleryPostItemsState<User>.user(name: String) = (items as? Content)?.content?.firstOrNull { it.displayName == name }

  @Test
  fun followingFromTheListIsSentAndShownAndSignedOutUsersAreSentToSignIn() {
    val bob = account("bob")
    val logged = mutableListOf<Event>()
    // Keeps every event, so the test can assert exactly which events a follow produced.
    val logger = object : EventLogger<Event> { override fun log(event: Event) { logged += event } }
    // Unlimited capacity lets trySend queue intents without waiting for the presenter.
    val intents = Channel<GalleryItemsIntent<out User>>(Channel.UNLIMITED)
    val relay = PresentationRelay<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, GalleryItemsNav<User>>(intents)
    val presenter = GalleryUserItemsPresenter(createContentRepo(bob).trendingUsers(), createSocialInteractor(bob), bob.authInteractor, logger)
    // attach keeps running after this line on the main dispatcher, while the test goes on.
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    // the day's top user (the back end ranks users by the likes their posts got that day)
    val shown = poll(relay.state) { (it.items as? Content)?.content?.isNotEmpty() == true }
    // The first user in the first non-empty list.
    val topUser = (shown.items as Content).content.first()
    // The account does not yet follow this user, so the Follow below is a real change.
    assertEquals(false, topUser.following)
    intents.trySend(Follow(topUser, true))
    // Waits until the state shows the user as followed, found by display name in the updated list.
    poll(relay.state) { it.user(topUser.displayName)?.following == true }
    // Exactly one event, UserFollowed with the user's id, and nothing else has been logged since
    // attach.
    assertEquals(listOf<Event>(UserFollowed(topUser.id)), logged)
    // the back end has the follow: a fresh list shows it
    assertTrue(createContentRepo(bob).trendingUsers().next.value().first { it.id == topUser.id }.following)

    // get waits for the logout to finish before the next intent is sent.
    bob.authInteractor.logout().get()
    intents.trySend(Follow(topUser, false))
    // Signed out, the Follow is answered with SignIn navigation.
    assertEquals(SignIn, poll(relay.navigation) { true })
  }
}
