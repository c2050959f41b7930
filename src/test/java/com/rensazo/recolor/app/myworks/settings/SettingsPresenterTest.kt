/*
 * Builds SettingsPresenter on real settings, auth and profile repos over the api and Robolectric
 * prefs, with stubs for uploads, events and anything unused. Notifications are first stored as on,
 * then the presenter is attached, and its state must show Content(true). A
 * ToggleNotifications(false) intent must then show Content(false) and write false back to the same
 * settings prefs. The repo read at the end is the instance given to the presenter.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.BackendTest
import backend.LocalBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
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
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.data.settings.UserProfileRepoKt.createUserProfileRepo
import com.rensazo.recolor.domain.upload.Uploader
import unnamed.ProfileSettingsContext
import unnamed.DriveSyncScheduler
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
/** Settings: toggling notifications is stored in the settings prefs and shown as the switch's state. */
class SettingsPresenterTest : BackendTest() {
  @Test
  fun switchingNotificationsOffIsStoredAndShown() {
    // One settings prefs file is shared by auth, the profile repo, the drive scheduler and both
    // settings repos, so all of them see the same notification value.
    val settingsPrefs = app.openPrefs("settings-test", null)
    val auth: AuthInteractor = unnamed.AuthContext(FirebaseAuth(), FirebaseAnalytics.getInstance(app), settingsPrefs, api).createAuthInteractor()
    // The api repo context carries its own settings repo over the same prefs.
    val context = ApiRepoContext(api, auth, unpaid, remoteConfig, app.openPrefs("events-test", null), createSettingsRepo(settingsPrefs))
    // Any upload throws, since toggling notifications needs none.
    val noUploads = object : Uploader {
      override fun uploadProfilePicture(data: ByteArray) = throw UnsupportedOperationException()
      override fun uploadContent(item: String, data: ByteArray) = throw UnsupportedOperationException()
    }
    // Logged events are dropped.
    val logger = object : EventLogger<Event> { override fun log(event: Event) {} }
    val profileRepo = createUserProfileRepo(ProfileSettingsContext(auth, createProfileInteractor(context), unpaid, noUploads,
      app.openPrefs("events-test", null), settingsPrefs, logger))
    val settingsRepo = createSettingsRepo(settingsPrefs)
    // Notifications start on, so the later switch to false is a visible change.
    settingsRepo.setNotifications(true).value()
    val drive = com.rensazo.recolor.app.drive.DriveSyncJobSchedulerImpl(settingsPrefs, unpaid, 60, 30)
    val presenter = SettingsPresenter({ DeferredEither.left(Unit) }, profileRepo, drive, auth, unpaid,
      logger, { true }, { null }, settingsRepo)
    val intents = Channel<SettingsIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<SettingsIntent, SettingsState, SettingsNav>(intents)
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    // poll skips states until notifications is loaded as Content, and its value must be the stored
    // true.
    assertEquals(Content(true), poll(relay.state) { it.notifications is Content }.notifications)
    intents.trySend(ToggleNotifications(false))
    // poll waits for Content(false) itself rather than taking the next state, since other states
    // may be published before the toggle shows.
    assertEquals(Content(false), poll(relay.state) { it.notifications == Content(false) }.notifications)
    // Read back through the presenter's own settings repo, the stored value must now be false.
    assertEquals(false, settingsRepo.notifications.value())
  }
}
