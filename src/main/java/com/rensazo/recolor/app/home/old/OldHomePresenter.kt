package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.presentation.State
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi33OrLaterAlias
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.analytics.BannerClicked
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.banners.BannerRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.subscriptions.isPurchased
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.recover
import com.rensazo.recolor.domain.util.functional.either.or
import kotlinx.coroutines.channels.consumeEach
import unnamed.HomeNavigationInteractor
import unnamed.Retention
import unnamed.currentOffer
import unnamed.hasFreeTrial
import unnamed.offerInfo

private typealias Sink = Input<OldHomeState, OldHomeNav>

internal class OldHomePresenter(
  bannerRepo: BannerRepo,
  private val libraryRepo: LibraryRepo,
  private val inAppBillingRepo: InAppBillingRepo,
  private val logger: EventLogger<Event>,
  private val settings: SettingsRepo,
  private val remoteConfigRepo: RemoteConfigRepo,
  private val homeNavigationInteractor: HomeNavigationInteractor,
  private val defaultLandingCategory: Category?
) : Presenter<OldHomeIntent, OldHomeState, OldHomeNav>() {

  private var landingHandled = false

  override var state = OldHomeState()

  private val bannersState = state(bannerRepo::getCarouselBanners) { copy(banners = it) }

  private val categoriesState = orState(libraryRepo::categories, null) { copy(categories = it) }

  private val states = arrayOf<State<*, *, OldHomeState>>(bannersState, categoriesState)

  override suspend fun doAttach(view: Sink) {
    // Categories are awaited first so the landing category is emitted before the parallel refresh
    // of banners and categories starts.
    refreshCategories(view)

    states.forEach { with(it) { view.refresh() } }
  }

  override suspend fun start(view: IntentInput<OldHomeIntent, OldHomeState, OldHomeNav>) {
    homeNavigationInteractor.pendingNavigation()
      .map { navigation ->
        navigation?.let { view.navigate(it) } ?: if (isApi33OrLaterAlias()) {
          view.navigate(RequestNotificationPermission)
        } else {
          view.run { bannersState.refresh() }
        }
      }
      .catchWith {
        // If reading pending navigation fails, banners are still refreshed and the error is
        // swallowed.
        view.run { bannersState.refresh() }

        DeferredEither.right(Unit)
      }

    // Loads the flags shown on the home screen and pushes them into the state
    DeferredEither<Any?, Unit> {
      val areNotificationsEnabled = settings.notifications
        .catch { false }
        .bind()
      val hasAnySubscription = inAppBillingRepo.hasAnySubscription().bind()
      val isActiveOfferOn = inAppBillingRepo.isPurchased(currentOffer().product.sku)
        .recover { false }
        .bind()
      // Casts the repo to RecolorBillingClient because the trial check is not part of
      // InAppBillingRepo; any other implementation passed in fails here with ClassCastException.
      val hasUsedTrial = (inAppBillingRepo as RecolorBillingClient).hasFreeTrial().bind()
      stateActor.trySend {
        val newState = it.copy(
          areNotificationsEnabled = areNotificationsEnabled,
          // subscribers get no free-trial stripe
          hideFreeTrialStripe = hasAnySubscription,
          hasUsedTrial = hasUsedTrial,
          isActiveOfferOn = isActiveOfferOn,
          offerPopupContent = offerInfo(remoteConfigRepo.config().currentOffer())
        )
        // The new state is rendered inside the update so the view sees exactly the stored state.
        view.render(newState)
        newState
      }

      pure(Unit)
    }

    view.consumeEach { intent ->
      when (intent) {
        is ViewBanner -> clickBanner(view, intent.banner)
        is OldHomeNav -> view.navigate(intent)
        Refresh -> refreshAll(view)
        // nothing to do here: the free-trial stripe sends PremiumUnlockRequest, a navigation handed on above
        is BannerFocused, is Search, LoadMoreResults, UpdateGiftTime, RequestFreeTrial -> Unit
      }
    }
  }

  private fun clickBanner(view: Sink, banner: Banner) {
    logger.log(BannerClicked(banner.title))
    // The banner opens only once the subscription check succeeds; on failure no ViewBannerNav is
    // emitted.
    inAppBillingRepo.hasAnySubscription()
      .map { view.navigate(ViewBannerNav(banner, it)) }
  }

  private suspend fun refreshAll(view: Sink) {
    refreshCategories(view)

    states.forEach { with(it) { view.refresh() } }
  }

  private suspend fun refreshCategories(view: Sink) {
    val categories = view.run { categoriesState.refreshDeferred() }.await().or(emptyList())
    // An injected default category skips the subscription-based lookup.
    val userTarget = defaultLandingCategory ?: loadUserTargetedLandingCategory()
    // landingHandled makes the targeted category open at most once; later refreshes, or a target
    // absent from the loaded list, fall through to a freshly computed category.
    if (!landingHandled && categories.contains(userTarget)) {
      landingHandled = true
      view.navigate(ShowCategoryTab(userTarget))
    } else {
      view.navigate(ShowCategoryTab(loadUserTargetedLandingCategory()))
    }
  }

  // A failed subscription lookup counts as no subscription, so a landing category is always found.
  private suspend fun loadUserTargetedLandingCategory() =
    if (inAppBillingRepo.hasAnySubscription().await().or(false)) {
      Category.DAILIES
    } else {
      Category.POPULAR
    }
}

/**
 * The home root's presenter over the tab's context: banners, the library's categories, the landing category ([category]
 * when given), the pending navigation (the consent dialog while no consent is stored, else the landing:
 * HomeNavigationInteractorImpl, its promoted content and subscription status only when [showNavigationMessages]) or else the notification
 * permission on API 33+, and the subscription / trial / offer flags.
 */
fun oldHomePresenter(homeBag: HomeContext, category: Category?, showNavigationMessages: Boolean): Presenter<OldHomeIntent, OldHomeState, OldHomeNav> =
  with(homeBag) {
    val app = RecolorApplication.getContext() as RecolorApplication
    val navigation = HomeNavigationInteractorImpl(inAppBillingRepo, app.promotedContentContext.promotedContentRepo, libraryRepo,
      gdprRepo, app.subscriptionInteractor, app.remoteConfigRepo, Retention(defaultPrefs, app.remoteConfigRepo),
      isLandingSuppressed = !showNavigationMessages)
    OldHomePresenter(bannerRepo, libraryRepo, inAppBillingRepo, logger, app.settingsRepo, app.remoteConfigRepo, navigation, category)
  }
