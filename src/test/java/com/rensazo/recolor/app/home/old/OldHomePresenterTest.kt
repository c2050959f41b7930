/*
 * Builds OldHomePresenter on the real library repo, wired from the real unlock, settings,
 * retention and colored-picture repos over one database and the local back end. The banner repo
 * answers an empty list and the navigation interactor has no landing page, no paywall and nothing
 * pending. A coroutine copies every navigation into a list before the presenter is attached on the
 * main dispatcher. The test polls the state until the categories load, then waits for both the
 * landing category's tab and the notification permission request among the navigations.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.BackendTest
import backend.LocalBackend
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.backendUrl
import com.rensazo.recolor.data.createApiContext
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.library.LibraryMetricsKt.createLibraryMetricsRepo
import com.rensazo.recolor.data.library.createLibraryRepo
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.retention.RetentionMetricsRepoKt.createRetentionMetricsRepo
import com.rensazo.recolor.data.retention.RetentionRepoKt.createRetentionRepo
import com.rensazo.recolor.data.retention.UnlockMetricsRepoKt.createUnlockMetricsRepo
import com.rensazo.recolor.data.retention.UnlockRepoKt.createUnlockRepo
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.banners.BannerRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.poll
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppContext
import unnamed.BillingQuery
import unnamed.ColoredPicturesContext
import unnamed.HomeNavigationInteractor
import unnamed.LibraryRepoContext
import unnamed.SubscriptionProduct
import unnamed.UnlockRepoContext

@RunWith(RobolectricTestRunner::class)
/** The home root lists the library's categories, read through the real LibraryRepo. */
class OldHomePresenterTest : BackendTest() {
  @Test
  fun theStateListsTheLibrarysCategories() {
    // One database shared by retention, unlock, colored pictures and the library, so they all see
    // the same rows.
    val db = app.openDatabase("library.db")
    // The same events preferences go to the retention repo, its metrics and the library context.
    val events = app.openPrefs("events", null)
    val retention = createRetentionRepo(db, events, remoteConfig, object : EventLogger<Event> { override fun log(event: Event) {} },
      unpaid, createRetentionMetricsRepo(db, remoteConfig, events))
    // The library context's last argument is a scan folder under the app's files directory.
    val library = createLibraryRepo(LibraryRepoContext(
      createUnlockRepo(UnlockRepoContext(db, unpaid), createUnlockMetricsRepo(db)), createSettingsRepo(app.openPrefs("settings", null)), retention,
      createColoredPicturesRepo(ColoredPicturesContext(app.filesDir, db), createColoredPicturesMetricsRepo(db)), remoteConfig, api, db,
      events, unpaid, File(app.filesDir, "scan")), createLibraryMetricsRepo(db))
    // Answers an empty banner list at once.
    val banners = object : BannerRepo {
      override fun getCarouselBanners() = DeferredEither.right(emptyList<Banner>())
    }
    val logger = object : EventLogger<Event> { override fun log(event: Event) {} }
    // Unlimited intent channel; the test sends no intents.
    val relay = PresentationRelay<OldHomeIntent, OldHomeState, OldHomeNav>(Channel(Channel.UNLIMITED))
    // consent already given and no landing, so nothing is pending
    val navigation = object : HomeNavigationInteractor {
      override fun landingPage(): DeferredEither<AppError, Any?> = DeferredEither.right(null)
      // Always false, so no paywall navigation joins the list.
      override fun shouldShowPaywall(hasUsedTrial: Boolean): DeferredEither<AppError, Boolean> = DeferredEither.right(false)
      override fun pendingNavigation(): DeferredEither<AppError, OldHomeNav?> = DeferredEither.right(null)
    }
    // Category("flowers") is the landing category the pager is expected to open.
    val presenter = OldHomePresenter(banners, library, unpaid, logger, createSettingsRepo(app.openPrefs("settings", null)),
      remoteConfig, navigation, Category("flowers"))
    // the navigation channel is conflated: a waiting receiver takes each navigation as it is sent
    val navs = java.util.concurrent.CopyOnWriteArrayList<OldHomeNav>()
    // Started before attach, so a receiver is already waiting when the presenter sends its first
    // navigation.
    GlobalScope.launch(Dispatchers.Unconfined) { for (nav in relay.navigation) navs += nav }
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    // Waits for a state whose categories have loaded.
    val state = poll(relay.state) { it.categories is Content }
    // The library's three categories, by name and in this order.
    assertEquals(listOf("animals", "flowers", "ocean"), (state.categories as Content).content.map { it.name })
    // the given landing category is among them, so the pager opens it; with consent given nothing is pending, so on
    // API 33+ the notification permission is asked for
    idleUntil("the landing category and the permission request") {
      // The order of the two navigations is not checked; both must arrive.
      navs.any { it is ShowCategoryTab } && RequestNotificationPermission in navs
    }
    // The first ShowCategoryTab must name the flowers category.
    assertEquals("flowers", navs.filterIsInstance<ShowCategoryTab>().first().category.name)
  }
}
