/*
 * Drives a GalleryPresenter from outside, as the screen would, and reads what it emits. Its
 * repositories come from a test account's context against the local back end. The presenter is
 * attached on the main dispatcher in a global coroutine. The test sends intents into a channel and
 * polls the relay's state and navigation for the replies. Between two intents the account signs
 * out, so the answer to the Following silo shows the sign-in state at the moment each intent is
 * handled.
 */
package com.rensazo.recolor.app.gallery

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
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.profile.GlobalThemeRepo
import com.rensazo.recolor.data.profile.ProfileInteractorKt.createProfileInteractor
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.data.social.SocialInteractorKt.createSocialInteractor
import com.rensazo.recolor.data.users.UserRepoImpl
import com.rensazo.recolor.data.users.UserRetrofitService
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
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
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiRepoContext
import unnamed.AppContext
import unnamed.BillingQuery
import unnamed.SubscriptionProduct

@RunWith(RobolectricTestRunner::class)
/** The gallery root: its silo list, the day's highlights beside it, and opening a silo (Following only when signed in). */
class GalleryPresenterTest : BackendTest() {
  @Test
  fun theStateHoldsTheSilosBesideTheHighlightsAndFollowingOpensOnlyWhenSignedIn() {
    val ann = account("ann")
    // signed in again: the account's context holds its gallery user
    ann.authInteractor.signIn("ann@example.com", "secret").get()
    // Drops every event: this test checks only state and navigation, not analytics.
    val logger = object : EventLogger<Event> { override fun log(event: Event) {} }
    // With unlimited capacity, trySend always succeeds, so intents sent before the presenter reads
    // them wait in the queue instead of being lost.
    val intents = Channel<GalleryIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<GalleryIntent, GalleryState, GalleryNav>(intents)
    val presenter = GalleryPresenter(silos, createContentRepo(ann),
      UserRepoImpl(ann.apiContext.galleryApi.create(UserRetrofitService::class.java), ann.authInteractor),
      ann.authInteractor, createSocialInteractor(ann), logger)
    // attach keeps collecting intents after this line returns, so the test goes on at once while
    // the presenter runs on the main dispatcher.
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    // Highlights arrive after the first states, so the silo list and search results below are read
    // from a state where the highlights have already loaded.
    val state = poll(relay.state) { it.highlights is Content }
    // The order is checked too: the four content silos come first and FollowingSilo last.
    assertEquals(listOf(recolorSilo, importedSilo, debutsSilo, dailiesSilo, FollowingSilo), state.silos)
    assertEquals(null, state.searchResults)

    // Still signed in at this point, so the Following silo is expected to come back as a ViewSilo
    // navigation.
    intents.trySend(ViewSilo(FollowingSilo))
    assertSame(FollowingSilo, (poll(relay.navigation) { true } as ViewSilo).silo)

    // get waits for the logout to finish, so the next intents are handled while signed out.
    ann.authInteractor.logout().get()
    // Both intents are queued before any poll, and navigation is read in send order: the first
    // poll answers Following, the second the dailies silo.
    intents.trySend(ViewSilo(FollowingSilo))
    intents.trySend(ViewSilo(dailiesSilo))
    // signed out, Following opens nothing (NoAction), then the dailies silo opens
    assertSame(NoAction, poll(relay.navigation) { true })
    assertSame(dailiesSilo, (poll(relay.navigation) { true } as ViewSilo).silo)
  }
}
