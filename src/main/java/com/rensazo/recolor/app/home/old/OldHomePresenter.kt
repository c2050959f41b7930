package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.isApi33OrLaterAlias
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.subscriptions.isPurchased
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catch
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.BannerClickedEvent
import unnamed.BannerClickedLogEvent
import unnamed.BannerRepo
import unnamed.EffectScope
import unnamed.HomeNavigationInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.LibraryRepo
import unnamed.Logger
import unnamed.OldHomeEffect
import unnamed.OldHomeEvent
import unnamed.OpenBanner
import unnamed.OpenCategory
import unnamed.PresentScope
import unnamed.RefreshHome
import unnamed.RequestNotificationPermission
import unnamed.Settings
import unnamed.currentOffer
import unnamed.offerInfo

private class OldHomePresenter(
  bannerRepo: BannerRepo,
  private val libraryRepo: LibraryRepo,
  private val inAppBillingRepo: InAppBillingRepo,
  private val logger: Logger,
  private val settings: Settings,
  private val homeNavigationInteractor: HomeNavigationInteractor,
  defaultLandingCategory: Category?
) : Presenter<OldHomeEvent, OldHomeEffect, OldHomeState>() {

  private var landingHandled = false

  override var state = OldHomeState()

  private val userTargetedLandingCategoryState =
    DeferredEither.instance<AppError, Category> {
      // An injected default category skips the subscription-based lookup entirely.
      just(defaultLandingCategory ?: loadUserTargetedLandingCategory().bindValue())
    }

  private val bannersState = state(bannerRepo::getCarouselBanners) { copy(bannerProgress = it) }

  private val categoriesState = state(libraryRepo::categories) { copy(categoryProgress = it) }

  private val states = arrayOf(bannersState, categoriesState)

  override suspend fun EffectScope<OldHomeEffect>.initialize() {
    // Categories are awaited first so the landing category is emitted before the parallel refresh
    // of banners and categories starts.
    refreshCategories().await()

    states.forEach { refreshDeferred(it) }
  }

  override suspend fun PresentScope<OldHomeEvent, OldHomeEffect, OldHomeState>.present() {
    homeNavigationInteractor.pendingNavigation()
      .map { navigation ->
        navigation?.let { emit(it) } ?: if (isApi33OrLaterAlias()) {
          emit(RequestNotificationPermission)
        } else {
          refreshDeferred(bannersState)
        }
      }
      .catch {
        // If reading pending navigation fails, banners are still refreshed and the error is
        // swallowed.
        refreshDeferred(bannersState)

        DeferredEither.right(Unit)
      }

    // Loads the flags shown on the home screen and pushes them into the state
    DeferredEither.instance {
      val areNotificationsEnabled = settings.areNotificationsEnabled()
        .catch { DeferredEither.right(false) }
        .bind()
      val hasAnySubscription = inAppBillingRepo.hasAnySubscription().bind()
      val isActiveOfferOn = inAppBillingRepo.isPurchased(currentOffer().product.sku)
        .recover { false }
        .bind()
      // Casts the repo to RecolorBillingClient because hasUsedTrial is not part of
      // InAppBillingRepo; any other implementation passed in fails here with ClassCastException.
      val hasUsedTrial = (inAppBillingRepo as RecolorBillingClient<*>).hasUsedTrial().bind()
      modifyState {
        val newState = it.copy(
          areNotificationsEnabled = areNotificationsEnabled,
          hasAnySubscription = hasAnySubscription,
          hasUsedTrial = hasUsedTrial,
          isActiveOfferOn = isActiveOfferOn,
          offer = offerInfo(currentOffer())
        )
        // The new state is rendered inside modifyState so the view sees exactly the stored state.
        render(newState)
        newState
      }

      just(Unit)
    }

    consumeEach { event ->
      when (event) {
        is BannerClickedEvent -> clickBanner(event)
        is OldHomeEffect -> emit(event)
        RefreshHome -> refreshAll()
      }
    }
  }

  private fun EffectScope<OldHomeEffect>.clickBanner(event: BannerClickedEvent) =
    event.run {
      logger.log(BannerClickedLogEvent(banner.title))
      // The banner opens only once the subscription check succeeds; on failure no OpenBanner is
      // emitted.
      inAppBillingRepo.hasAnySubscription()
        .map { emit(OpenBanner(banner, it)) }
    }

  private fun EffectScope<OldHomeEffect>.refreshAll() {
    refreshCategories()

    states.forEach { refreshDeferred(it) }
  }

  private fun EffectScope<OldHomeEffect>.refreshCategories() =
    DeferredEither.instance<AppError, Unit> {
      val categories = refreshAndGet(categoriesState)
        .catch { DeferredEither.right(emptyList()) }
        .bind()
      // A failed targeting lookup falls back to POPULAR so a landing category is always emitted.
      val userTarget = userTargetedLandingCategoryState.recover { Category.POPULAR }.bind()
      // landingHandled makes the targeted category open at most once; later refreshes, or a target
      // absent from the loaded list, fall through to a freshly computed category.
      if (!landingHandled && categories.contains(userTarget)) {
        landingHandled = true
        emit(OpenCategory(userTarget))
      } else {
        emit(OpenCategory(loadUserTargetedLandingCategory().bindValue()))
      }

      just(Unit)
    }

  private fun loadUserTargetedLandingCategory() =
    DeferredEither.instance<AppError, Category> {
      just(
        if (inAppBillingRepo.hasAnySubscription().catch { DeferredEither.right(false) }.bindValue()) {
          Category.DAILIES
        } else {
          Category.POPULAR
        }
      )
    }
}
