/*
 * Hosts the premium purchase screen as a Conductor controller. It builds one of two UIs from the
 * unlock type and whether the billing service is connected, and it turns navigation events from a
 * presenter built for the same unlock type into purchases, pushes of other screens or a pop of
 * itself. Purchases go through the activity's billing client, and their results are folded on the
 * main thread into either an error snackbar or a follow-up route. Closing the screen first checks
 * subscriptions, then lets the remote paywall status choose between popping, showing an
 * interstitial or opening a paywall dialog. In dark mode it restyles the navigation bar while
 * attached and restores the saved colour on detach.
 */
package com.rensazo.recolor.app.home.premium

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.promotion.PromotedContentController
import com.rensazo.recolor.app.showPaywallDialogWithMessage
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31OrLater
import com.rensazo.recolor.data.subscriptions.BillingClientWrapper
import com.rensazo.recolor.data.subscriptions.isServiceConnected
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription as checkSubscription
import com.rensazo.recolor.domain.util.functional.trans.fold
import unnamed.PremiumBinding as DialogPremiumBinding
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.remoteconfig.PaywallStatus
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith as catch
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber
import unnamed.AnimChangeHandler
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as AppFadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler as AppHorizontalChangeHandler
import unnamed.EditorParams
import unnamed.EffectSelection
import com.rensazo.recolor.domain.subscriptions.BillingError as ErrorChannel
import com.rensazo.recolor.domain.subscriptions.UserCancelled as IgnoredError
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler as ModalChangeHandler
import com.rensazo.recolor.domain.subscriptions.ItemAlreadyOwned as NoError
import unnamed.PaywallSource
import unnamed.ProductSku
import com.rensazo.recolor.domain.subscriptions.Subscription as PurchaseTarget
import com.rensazo.recolor.app.util.conductor.Tagged as TaggedController
import androidx.core.os.bundleOf
import unnamed.createGalleryController
import unnamed.createLibraryController
import com.rensazo.recolor.app.util.mapping.messageId as errorMessageRes
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach as popCurrentController
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.purchase
import unnamed.viewBinding

/**
 * Arguments live in the Bundle, so the controller can be rebuilt from it; unlockType and
 * openedByDeepLink are read once in the bundle constructor and never change afterwards.
 */
class PremiumController : ArchController<PremiumIntent, PremiumState, PremiumNav> {
  private val job: Job = Job()
  private val unlockType: PremiumUnlockType
  private val openedByDeepLink: Boolean

  /**
   * Holds the bar colour to restore on detach. It is overwritten with the window's current colour
   * each time the premium style is applied, so the colour in effect just before attach is the one
   * that comes back.
   */
  private var navigationBarColor: Int? = activity?.window?.navigationBarColor

  private val binding by viewBinding(DialogPremiumBinding::bind)

  /**
   * Resolved again on each access from the activity, which must implement AdProvider; a null
   * activity makes the cast fail.
   */
  private val billing
    get() = (activity as AdProvider).retentionContext.billingClient

  private val backEnabled = true

  /**
   * A missing PREMIUM_TYPE parcelable throws here. Registering request code 60014 is what routes
   * that result into onActivityResult below.
   */
  constructor(args: Bundle) : super(R.layout.dialog_premium, args) {
    unlockType = args.getParcelable("PREMIUM_TYPE")!!
    openedByDeepLink = args.getBoolean("isOpenByDeepLink")
    registerForActivityResult(60014)
  }

  /**
   * Packs its arguments under the same keys the bundle constructor reads, so both ways of creating
   * the screen give the same state.
   */
  constructor(
    premiumUnlockType: PremiumUnlockType,
    isOpenByDeepLink: Boolean = false
  ) : this(bundleOf(
    "PREMIUM_TYPE" to premiumUnlockType,
    "isOpenByDeepLink" to isOpenByDeepLink
  ))

  /**
   * Both branches share the forever and monthly button texts; only the title and message switch to
   * the on-close variants when forceUpdate is true.
   */
  private fun openPaywall(forceUpdate: Boolean) {
    val remoteConfig = (applicationContext!! as RecolorApplication).remoteConfigRepo
        .config()
    if (forceUpdate) {
      openForceUpdate(
          title = remoteConfig.paywallTitleOnClose,
          desc = remoteConfig.paywallMessageOnClose,
          all_forever = remoteConfig.paywallForeverText,
          all_monthly = remoteConfig.paywallMonthlyText
      )
    } else {
      openForceUpdate(
          title = remoteConfig.paywallTitle,
          desc = remoteConfig.paywallMessage,
          all_forever = remoteConfig.paywallForeverText,
          all_monthly = remoteConfig.paywallMonthlyText
      )
    }
  }

  /**
   * Shows nothing when the controller has no activity. The forever text becomes the positive
   * button and the monthly text the negative one.
   */
  private fun openForceUpdate(
    title: String,
    desc: String,
    all_forever: String,
    all_monthly: String
  ) {
    activity?.let { ac ->
      ac.showPaywallDialogWithMessage(
          title = title,
          message = desc,
          positive = all_forever,
          negative = all_monthly
      )
    }
  }

  private fun applyNavigationBarStyle(
    view: View,
    enabled: Boolean
  ) {
    // Without a configuration the fallback UI_MODE_TYPE_NORMAL is used, and masking keeps only the
    // night bits, so the fallback counts as not dark. Example: uiMode 0x21 masked with 0x30 gives
    // 0x20, which is UI_MODE_NIGHT_YES.
    val isDarkMode = (view.resources?.configuration?.uiMode ?: Configuration.UI_MODE_TYPE_NORMAL) and
        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    // In light mode the window is left untouched both on attach and on detach, so the two calls
    // stay symmetric.
    if (!isDarkMode)
      return

    activity?.window?.let { window ->
      val windowController = WindowInsetsControllerCompat(window, window.decorView)
      // While attached, enabled asks for a light navigation bar with dark icons; detach sets it
      // back to false.
      windowController.isAppearanceLightNavigationBars = enabled

      if (android.os.Build.VERSION.SDK_INT >= 29) {
        // Contrast enforcement is turned off while the premium colour is shown and turned back on
        // afterwards.
        window.isNavigationBarContrastEnforced = !enabled
      }

      // Below API 35 the colour is set directly. On attach the current colour is saved before the
      // premium colour replaces it; on detach the saved one is restored, or the premium colour if
      // nothing was saved.
      if (android.os.Build.VERSION.SDK_INT < 35) {
        window.navigationBarColor = if (enabled) {
          navigationBarColor = window.navigationBarColor
          ContextCompat.getColor(view.context, R.color.premium_navigation_bar)
        } else {
          navigationBarColor ?: ContextCompat.getColor(view.context, R.color.premium_navigation_bar)
        }
      }
    }
  }

  /**
   * Styling happens before the base attach and unstyling after the base detach, so the premium bar
   * colour covers the whole attached period.
   */
  override fun onAttach(view: View) {
    applyNavigationBarStyle(view, enabled = true)
    super.onAttach(view)
  }

  override fun onDetach(view: View) {
    super.onDetach(view)
    applyNavigationBarStyle(view, enabled = false)
  }

  /**
   * The presenter is built for the same unlock type the UI uses and runs in the activity's
   * retention context.
   */
  override fun presenterProvider(): Presenter<PremiumIntent, PremiumState, PremiumNav> {
    return getPremiumPresenter(
        premiumUnlockType = unlockType
    ).run((activity as AdProvider).retentionContext)
  }

  /**
   * Acts only while the cancel control is visible; otherwise this back request leaves the screen
   * as it is. The subscription result reaches applyPaywallStatus as isFromX, and navigation
   * switches to the main thread first.
   */
  override fun goBack(canPop: Boolean) {
    with(binding) {
      if (premiumDialogCancel.isVisible) {
        billing.checkSubscription()
            // A failed check continues as if it returned true
            .catch { DeferredEither.right(true) }
            .map { success ->
              launch(Dispatchers.Main) { applyPaywallStatus(success) }
            }
      }
    }
  }

  /**
   * Decides how the screen closes from the remote paywall status and isFromX. Under SOFT_PAYWALL
   * the welcome type with isFromX false opens the regular paywall dialog, while with isFromX true
   * it shows an interstitial and then pops. PAYWALL and HARD_PAYWALL pass isFromX as forceUpdate,
   * so true picks the on-close texts; PAYWALL does this only for the welcome type and pops for the
   * others. HARD_PAYWALL never pops here, and any other status always pops.
   */
  private fun applyPaywallStatus(isFromX: Boolean) {
    val remoteConfig = (applicationContext!! as RecolorApplication).remoteConfigRepo
        .config()
    val paywallStatus = remoteConfig.paywallStatus
    if (paywallStatus == PaywallStatus.SOFT_PAYWALL.value) {
      if (unlockType == WelcomeSubscription) {
        if (!isFromX) {
          openPaywall(forceUpdate = false)
        } else {
          (activity as AdProvider).adManager().interstitials().show()
          popCurrentController()
        }
      } else {
        popCurrentController()
      }
    } else if (paywallStatus == PaywallStatus.PAYWALL.value) {
      if (unlockType == WelcomeSubscription) {
        openPaywall(isFromX)
      } else {
        popCurrentController()
      }
    } else if (paywallStatus == PaywallStatus.HARD_PAYWALL.value) {
      openPaywall(isFromX)
    } else {
      popCurrentController()
    }
  }

  override fun isBackPressEnabled(): Boolean = backEnabled

  override fun createUi(
    view: View,
    uiJob: Job
  ): PremiumUiBase {
    val remoteConfig = (applicationContext!! as RecolorApplication).remoteConfigRepo
        .config()
    // Anything other than a BillingClientWrapper counts as connected, so only a wrapper that
    // reports a disconnected service selects the legacy UI.
    val isServiceConnected = (billing as? BillingClientWrapper)?.isServiceConnected() ?: true
    val premiumType = unlockType
    // Only the welcome type takes its free-trial or yearly-offer flag from remote config; every
    // other type gets false.
    val premiumUi = if (premiumType == WelcomeSubscription) {
      if (isServiceConnected) {
        PremiumUi(
            binding = binding,
            premiumUnlockType = unlockType,
            freeTrialEnabled = remoteConfig.showWelcomeOffer
        )
      } else {
        // An empty remote default SKU falls back to the built-in monthly product id.
        PremiumUiLegacy(
            binding = binding,
            premiumUnlockType = unlockType,
            yearlyOffer = remoteConfig.showWelcomeOffer,
            activeMonthlySKU = ProductSku(
                remoteConfig.defaultSku
                    .ifEmpty {
                      "premium.coloring.monthly"
                    }
            )
        )
      }
    } else {
      if (isServiceConnected) {
        PremiumUi(
            binding = binding,
            premiumUnlockType = unlockType,
            freeTrialEnabled = false
        )
      } else {
        PremiumUiLegacy(
            binding = binding,
            premiumUnlockType = unlockType,
            yearlyOffer = false,
            activeMonthlySKU = ProductSku(
                remoteConfig.defaultSku
                    .ifEmpty {
                      "premium.coloring.monthly"
                    }
            )
        )
      }
    }

    return premiumUi
  }

  /**
   * Handles navigation events from the presenter and is also called back from subscribeImage. Each
   * branch either starts a purchase, pushes another screen, opens the editor or pops this one.
   */
  override fun renderState(navigationEvent: PremiumNav) {
    when (navigationEvent) {
      is PaywallNavigation -> applyPaywallStatus(navigationEvent.isFromX)
      is ImageUnlockNavigation -> {
        // The grid item id is used as the product id. Image unlocks buy through subscribeImage, so
        // success opens the editor for that item; every other type buys through subscribe.
        when (unlockType) {
          is UnlockImageSubscription -> {
            subscribeImage(
                subscription = unlockType,
                id = navigationEvent.imageGridItemId
            )
          }
          else -> {
            subscribe(id = navigationEvent.imageGridItemId)
          }
        }
      }
      is EditorNavigation -> openEditor(
          navigationEvent.params,
          navigationEvent.isTrial
      )
      is OfferNavigation -> openPromotedContent(navigationEvent.promotedContent, ContentChannelType.OFFER)
      // Passing false keeps this screen's view in place under the modally pushed gallery; the
      // library push below does the same.
      GalleryNavigation -> pushController(
          createGalleryController(applicationContext!! as RecolorApplication),
          changeHandler = ModalChangeHandler(false)
      )
      LibraryNavigation -> pushController(
          createLibraryController(applicationContext!! as RecolorApplication),
          changeHandler = ModalChangeHandler(false)
      )
      is OpenEditor -> openEditor(EditorParams(LibraryItemName(navigationEvent.type.itemName)), isTrial = false)
      // Opens the privacy policy URL from remote config with ACTION_VIEW.
      TermsAction -> startActivitySafe(Intent(Intent.ACTION_VIEW, Uri.parse(
          (applicationContext!! as RecolorApplication).remoteConfigRepo.config().privacyPolicyUrl)))
      DetailsAction -> openSubscriptions(null)
      // The presenter sends neither: the rating dialog and the other plans are no routes of this screen.
      ShowRatingDialog, ExploreOtherPaymentPlans -> Unit
      // The presenter sends these as PaywallNavigation and SubscribeNavigation.
      GoBack, is PremiumPurchaseNav -> Unit
      is SubscribeNavigation -> {
        // Uses the same split as image unlocks, but also forwards the promotion id that comes with
        // the chosen SKU.
        when (unlockType) {
          is UnlockImageSubscription -> {
            subscribeImage(
                subscription = unlockType,
                id = navigationEvent.sku.sku,
                promoId = navigationEvent.sku.promotionId
            )
          }
          else -> {
            subscribe(
                id = navigationEvent.sku.sku,
                promoId = navigationEvent.sku.promotionId
            )
          }
        }
      }
    }
  }

  /**
   * Popping first means the editor replaces the premium screen instead of stacking on top of it.
   */
  private fun openEditor(
    params: EditorParams,
    isTrial: Boolean
  ) {
    popCurrentController()
    if (openedByDeepLink) {
      // Deep-link entry replaces the top screen with the editor instead of pushing it.
      pushEditor(params.id.value)
    } else {
      // The transaction carries the editor's tag when the editor is tagged. API 31 and later fade,
      // older versions slide horizontally, and the same handler animates both push and pop.
      val transaction = EditorController(
          params.id
      ).let { editor ->
        RouterTransaction.with(editor).apply {
          val instanceId = (editor as? TaggedController)?.tag
          if (instanceId != null)
            tag(instanceId)
          val changeHandler = if (isApi31OrLater()) {
            AppFadeChangeHandler(false)
          } else {
            AppHorizontalChangeHandler(false)
          }
          pushChangeHandler(changeHandler)
          popChangeHandler(changeHandler)
        }
      }
      router.pushController(transaction)
    }
  }

  /**
   * The promoted content screen gets this controller as its target, so it can report back here.
   */
  private fun openPromotedContent(
    promotedContent: PromotedContent,
    type: ContentChannelType
  ) {
    pushController(
        PromotedContentController(
            promotedContent, type
        ).also {
          it.targetController = this
        },
        changeHandler = AnimChangeHandler(R.anim.offer_enter, R.anim.offer_exit)
    )
  }

  /**
   * promoId defaults to empty for purchases without a promotion. The source passed with the
   * purchase is built from the fields each unlock type carries; unmatched types use the default
   * source.
   */
  private fun subscribe(id: String, promoId: String = "") {
    billing.purchase(
        activity!!,
        PurchaseTarget,
        id,
        promoId,
        when (unlockType) {
          is CampaignSubscription -> PaywallSource.Campaign(id = unlockType.campaignName)
          is FreeTrialSubscription -> PaywallSource.FreeTrial
          is FinaliseSubscription -> {
            PaywallSource.Finalise(
                collectionId = unlockType.itemName,
                shuffleClickedCount = unlockType.shuffleClickedCount,
                effectSelection = EffectSelection.Effect(id = unlockType.effect),
                filterSelection = EffectSelection.Filter(id = unlockType.filter),
                outlineSelection = EffectSelection.Outline(id = unlockType.outline)
            )
          }
          is AppLinkSubscription -> PaywallSource.AppLink
          is OfferPopupActivation -> PaywallSource.OfferPopup
          is OfferBannerActivation -> PaywallSource.OfferBanner(
              offerId = unlockType.offerTag,
              countDownRemain = unlockType.countDownRemain
          )
          is WelcomeSubscription -> {
            // The remote paywall status value picks the welcome source
            when ((applicationContext!! as RecolorApplication).remoteConfigRepo.config().paywallStatus) {
              1 -> PaywallSource.Welcome
              2 -> PaywallSource.WelcomeAlt
              4 -> PaywallSource.WelcomeLate
              else -> PaywallSource.Default
            }
          }
          else -> PaywallSource.Default
        }
    ).fold(Dispatchers.Main, { error -> showError(error) }) {
      // On success, OFF_WITH_PURCHASE_UX_IMPROVEMENT keeps the screen open. Under any other
      // status, non-welcome types pop, and the welcome type pops only when the status is OFF.
      val remoteConfig = (applicationContext!! as RecolorApplication).remoteConfigRepo
          .config()
      if (remoteConfig.paywallStatus != PaywallStatus.OFF_WITH_PURCHASE_UX_IMPROVEMENT.value) {
        if (unlockType != WelcomeSubscription) {
          popCurrentController()
        } else if (remoteConfig.paywallStatus == PaywallStatus.OFF.value) {
          popCurrentController()
        }
      }
    }
  }

  private fun subscribeImage(
    subscription: UnlockImageSubscription,
    id: String,
    promoId: String = ""
  ) {
    // On success the editor opens for the purchased item through renderState. It counts as a trial
    // unless the product id is the literal "unknown": id "unknown" gives isTrial false, and any
    // other id gives true.
    billing.purchase(
        activity!!,
        PurchaseTarget,
        id,
        promoId,
        PaywallSource.Image(subscription.itemName)
    ).fold(Dispatchers.Main, { error -> showError(error) }) {
      renderState(
          EditorNavigation(
              EditorParams(
                  LibraryItemName(subscription.itemName),
                  activeTab = null
              ),
              id !=
                  "unknown"
          )
      )
    }
  }

  /**
   * User cancellation and already-owned items are silent. Any other billing error shows a long
   * snackbar with its mapped message and is logged as a warning, but only while the view exists.
   */
  private fun showError(error: ErrorChannel) {
    if (error != IgnoredError && error != NoError) {
      view?.let {
        val message = it.resources.getString(error.errorMessageRes)
        Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            .show()
        Timber.w(message)
      }
    }
  }

  /**
   * Only the request code registered in the constructor is handled. Its result pops this screen on
   * the main thread whatever the resultCode and data are.
   */
  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      60014 -> {
        launch(Dispatchers.Main) {
          popCurrentController()
        }
      }
    }
  }
}
