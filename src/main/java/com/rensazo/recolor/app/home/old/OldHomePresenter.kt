package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.data.gdpr.GdprRepo
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.analytics.BannerClicked
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.banners.BannerRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.or
import kotlinx.coroutines.channels.consumeEach

private typealias Sink = Input<OldHomeState, OldHomeNav>

internal class OldHomePresenter(
  bannerRepo: BannerRepo,
  private val libraryRepo: LibraryRepo,
  private val inAppBillingRepo: InAppBillingRepo,
  private val logger: EventLogger<Event>,
  private val defaultLandingCategory: Category?,
  private val gdprRepo: GdprRepo
) : Presenter<OldHomeIntent, OldHomeState, OldHomeNav>() {

  private var landingHandled = false

  override var state = OldHomeState()

  private val bannersState = state(bannerRepo::getCarouselBanners) { copy(banners = it) }

  private val categoriesState = orState(libraryRepo::categories, null) { copy(categories = it) }

  override suspend fun doAttach(view: Sink) {
    // Categories are awaited first so the landing category is emitted before the banners refresh.
    refreshCategories(view)

    view.run { bannersState.refresh() }
  }

  override suspend fun start(view: IntentInput<OldHomeIntent, OldHomeState, OldHomeNav>) {
    // The pending navigation comes first: the consent dialog, while the user has stored no consent and is not in the US
    // (GdprRepo.hasConsent); a consent that can't be read counts as none.
    if (!gdprRepo.hasConsent().await().or(false)) view.navigate(AskForGdprConsent)

    // Loads the subscription flag shown on the home screen (subscribers get no free-trial stripe)
    // and pushes it into the state.
    val hasAnySubscription = inAppBillingRepo.hasAnySubscription().await().or(false)
    stateActor.trySend {
      val newState = it.copy(hideFreeTrialStripe = hasAnySubscription)
      // The new state is rendered inside the update so the view sees exactly the stored state.
      view.render(newState)
      newState
    }

    view.consumeEach { intent ->
      when (intent) {
        is ViewBanner -> clickBanner(view, intent.banner)
        is OldHomeNav -> view.navigate(intent)
        Refresh -> refreshAll(view)
        RequestFreeTrial -> view.navigate(ShowSubscriptionDialog)
        is BannerFocused, is Search, LoadMoreResults, UpdateGiftTime -> Unit
      }
    }
  }

  private suspend fun clickBanner(view: Sink, banner: Banner) {
    logger.log(BannerClicked(banner.title))
    // The banner opens only once the subscription check succeeds; on failure no ViewBannerNav is
    // emitted.
    (inAppBillingRepo.hasAnySubscription().await() as? Right)?.let { view.navigate(ViewBannerNav(banner, it.value)) }
  }

  private suspend fun refreshAll(view: Sink) {
    refreshCategories(view)

    view.run { bannersState.refresh() }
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
 * The home root's presenter over the tab's context: banners, the library's categories and the landing category
 * ([category] when given) and the consent dialog while no consent is stored. The other navigation messages of the
 * landing flow are not part of this generation.
 */
fun oldHomePresenter(homeBag: HomeContext, category: Category?, showNavigationMessages: Boolean): Presenter<OldHomeIntent, OldHomeState, OldHomeNav> =
  with(homeBag) { OldHomePresenter(bannerRepo, libraryRepo, inAppBillingRepo, logger, category, gdprRepo) }
