/*
 * Shows the home screen as a tabbed pager of category pages with a banner strip on top, driven by
 * a presenter built in presenterProvider. The presenter's navigation values reach renderState,
 * which hands each one to handleNavigation. handleNavigation turns each value into a pushed
 * controller, a dialog, an external intent, an ad or a tab change. onViewBound wires the pager and
 * tabs, and onDestroyView unwires them. Banner scrolling follows activity resume and pause, and
 * onAttach starts the consent, interstitial and moderator checks.
 */
package com.rensazo.recolor.app.home.old

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.AppLovinPrivacySettings
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.gdpr.simple.ConsentController
import com.rensazo.recolor.app.home.newfeatures.NewFeaturesDialogController
import com.rensazo.recolor.app.home.search.SearchViewController
import com.rensazo.recolor.app.moderator.checkModeratorMessage
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.moderator.checkPaywall
import com.rensazo.recolor.app.promotion.PromotedContentController
import com.rensazo.recolor.app.tutorial.TutorialController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.view.getAliveContext
import unnamed.OldHomeBinding
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.CarouselBanner
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.DeeplinkTarget
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.model.UrlTarget
import com.rensazo.recolor.domain.model.WebBanner
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31OrLater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.rensazo.recolor.R.anim as AnimRes
import unnamed.AppConfig
import com.rensazo.recolor.R.bool as BoolRes
import unnamed.OverlayAnimator
import unnamed.ScreenTitle
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler as SimpleAnimator
import unnamed.TitledScreen
import androidx.core.os.bundleOf
import unnamed.isOldVersionInstalled
import unnamed.push
import unnamed.pushDialog
import unnamed.viewBinding
import unnamed.BottomBarTarget
import com.rensazo.recolor.app.home.HomeTag
import com.rensazo.recolor.app.gifts.GiftDialogController
import com.rensazo.recolor.app.home.premium.FreeTrialSubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import unnamed.webController
import com.rensazo.recolor.R.string as Strings
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.domain.model.AppError
import unnamed.messageRes

/**
 * The args bundle carries at most one optional Category under the CATEGORY key, and
 * presenterProvider passes it on to the presenter.
 */
class OldHomeController(args: Bundle) : ArchController<OldHomeIntent, OldHomeState, OldHomeNav>(
  layoutId = R.layout.old_home,
  args = args
), TitledScreen, BottomBarTarget {
  /**
   * Packs the category into the bundle so it is kept with the controller's args; a null category
   * is stored as a null entry.
   */
  constructor(category: Category? = null) : this(
    bundleOf(CATEGORY to category)
  )

  private val titleProvider = ScreenTitle.HOME
  /**
   * The nullable cast means a missing key or a stored null both give a null category.
   */
  private val category: Category? = args.getSerializable(CATEGORY) as Category?
  private val recycledViewPool = RecyclerView.RecycledViewPool()
  private val binding by viewBinding(OldHomeBinding::bind)
  /**
   * The lambda gives the adapter each category's name.
   */
  private val pagerAdapter = OldHomePagerAdapter(this) { it.name }

  private fun showConsent() {
    // The consent screen goes onto the parent controller, not this one; with no parent, nothing is
    // shown.
    parentController?.push(ConsentController(), options = SimpleAnimator(false)) ?: return
  }

  private fun showNewFeatures() {
    parentController?.push(
      NewFeaturesDialogController(goToNews = true),
      options = OverlayAnimator(AnimRes.overlayEnter, AnimRes.newFeaturesExit)
    ) ?: return
  }

  private fun showPromotedContent(content: PromotedContent, type: ContentChannelType) {
    parentController?.push(
      PromotedContentController(
        promotedContent = content,
        type = type
      ).apply {
        // Setting targetController lets the pushed promoted-content screen refer back to this home
        // controller.
        targetController = this@OldHomeController
      },
      options = OverlayAnimator(AnimRes.overlayEnter, AnimRes.promotedContentExit)
    ) ?: return
  }

  private fun showSearch(list: List<Category>?) {
    // On API 31 or later, search is pushed from this controller itself; before that, it goes on
    // the parent, and nothing happens if there is no parent. A null list becomes an empty list in
    // both cases.
    if (isApi31OrLater()) {
      push(
        SearchViewController(
          list ?: listOf()
        ),
        options = SimpleAnimator(false)
      )
    } else {
      parentController?.push(
        SearchViewController(
          list ?: listOf()
        ),
        options = SimpleAnimator(false)
      ) ?: return
    }
  }

  private fun showMessage(message: String) {
    activity?.okDialog(message = message, showNow = true)
  }

  private fun showError(error: AppError) {
    // The title is always the generic error title, and the body comes from the error's own message
    // resource.
    activity?.okDialog(Strings.errorDialogTitle, messageRes = error.messageRes(), showNow = true)
  }

  // Pops this screen where it was pushed (a category's home, opened from a link).
  private fun close() {
    router.popController(this)
  }

  private fun showTutorial() {
    parentController?.push(TutorialController(), options = SimpleAnimator(false)) ?: return
  }

  /**
   * Returns the launched job; the consent lookup runs in the controller's coroutine scope.
   */
  private fun setApplovinConsent() = launch {
    // Forwards a granted consent to AppLovin once it is known
    (applicationContext!! as RecolorApplication).homeContext.consentRepository()
      .hasUserConsent()
      .map { granted ->
        if (granted) {
          // Only a granted consent is forwarded. A refusal makes no call, so any earlier AppLovin
          // setting stays as it was.
          AppLovinPrivacySettings.setHasUserConsent(true, applicationContext)
        }
      }
  }

  private fun selectCategory(category: Category) {
    // Without a view, the binding and pager can't be reached, so the request is dropped.
    view ?: return
    // indexOf matches by equals. For categories [A, B, C], selecting B gives index 1; a category
    // not in the list gives -1 and the tab stays put.
    val index = pagerAdapter.categories.indexOf(category)
        .takeIf { it >= 0 }
        ?: return

    binding.viewPager.currentItem = index
  }

  private fun handleBanner(banner: Banner, isSubscribed: Boolean) {
    // Carousel and web banners are handled the same way. A deeplink target opens an ACTION_VIEW
    // intent for its URL, and a URL target pushes a web screen that is told whether the user is
    // subscribed. Any other target or banner kind is ignored.
    when (banner) {
      is CarouselBanner -> {
        when (banner.target) {
          is DeeplinkTarget -> {
            val deeplinkIntent = Intent().apply {
              action = Intent.ACTION_VIEW
              // Uri.parse does not check the string, so a malformed URL only shows up when the
              // intent is resolved.
              data = Uri.parse(banner.target.url)
            }
            startActivitySafe(deeplinkIntent)
          }
          is UrlTarget -> {
            push(webController(banner.target.url, isSubscribed), options = SimpleAnimator())
          }
          else -> Unit
        }
      }
      is WebBanner -> {
        when (banner.target) {
          is DeeplinkTarget -> {
            val deeplinkIntent = Intent().apply {
              action = Intent.ACTION_VIEW
              data = Uri.parse(banner.target.url)
            }
            startActivitySafe(deeplinkIntent)
          }
          is UrlTarget -> {
            push(webController(banner.target.url, isSubscribed), options = SimpleAnimator())
          }
          else -> Unit
        }
      }
      else -> Unit
    }
  }

  fun getRecycledViewPool(): RecyclerView.RecycledViewPool = recycledViewPool

  protected fun handleNavigation(nav: OldHomeNav) {
    when (nav) {
      is ShowCategoryTab -> selectCategory(nav.category)
      is ViewBannerNav -> handleBanner(nav.banner, nav.isSubscribed)
      // Both consent variants open the same simple consent screen.
      AskForGdprConsent, AskForSimpleGdprConsent -> showConsent()
      ShowNewFeaturesDialog -> showNewFeatures()
      ShowTutorialDialog -> showTutorial()
      is OfferNav -> showPromotedContent(
        content = nav.content,
        type = ContentChannelType.OFFER
      )
      is MessageNav -> showMessage(nav.message)
      is PromotedContentNav -> showPromotedContent(
        content = nav.content,
        type = nav.type
      )
      is ErrorNav -> showError(nav.error)
      is SearchRequest -> showSearch(nav.categories)
      is ViewSearchCategory -> showSearch(listOf(nav.category))
      is PremiumUnlockRequest -> pushPremium(nav.type)
      // The plain subscription request opens premium with the free-trial subscription type.
      ShowSubscriptionDialog -> pushPremium(FreeTrialSubscription)
      is ColorPicture -> pushEditor(nav.picture.name)
      is ShowUnlockDialog -> pushAdUnlockDialog(nav.itemName)
      is ShowAdUnlockDialog -> pushAdUnlockDialog(nav.itemName, rewarded = true)
      ShowGiftsDialog -> pushDialog(GiftDialogController())
      // where the user refused it before, the notify-me dialog says why
      RequestNotificationPermission -> (activity as? BaseActivity)
        ?.requestNotificationPermission { pushNotifyMeDialog(NotificationType.TIRAMISU_NOTIFY_ME) }
      // No credits dialog stands in the app
      ShowCreditsDialog -> Unit
      is ShowAdNav -> {
        (activity as? BaseActivity)
          ?.takeIf { (applicationContext!! as RecolorApplication).isReady }
          ?.showAd()
      }
      CloseNav -> close()
      is SubscriptionStatusNav -> pushSubStatusDialog(nav.status)
    }
  }

  /**
   * initCat is true only when the binding's context is alive, app-open ads are enabled in the
   * config, isOldVersionInstalled holds and the disableAppOpenAd resource is false. A dead context
   * gives false.
   */
  override fun createUi(view: View, uiJob: Job): OldHomeUi = OldHomeUi(
    binding = binding,
    initCat = binding.getAliveContext()
      ?.run {
        AppConfig.get().ads().isAppOpenEnabled() &&
          isOldVersionInstalled &&
          !resources.getBoolean(BoolRes.disableAppOpenAd)
      } ?: false
  )

  override fun getTitle(): String = titleProvider.text()

  override fun tag(): String = HomeTag.tag

  override fun controller() = this

  override fun onActivityResumed(activity: Activity) {
    super.onActivityResumed(activity)

    // Activity callbacks can come while no view is bound, and the binding needs a view.
    if (view == null) return

    binding.bannerSection.bannerView.startScroll()
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    binding.apply {
      viewPager.apply {
        adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive, so nearby category tabs are not
        // rebuilt on every swipe.
        offscreenPageLimit = 2
      }

      // Passing true lets the tabs refresh themselves when the adapter's data changes.
      tabs.setupWithViewPager(viewPager, true)
    }

    (activity as? AppCompatActivity)?.supportActionBar
      ?.setDisplayHomeAsUpEnabled(false)
  }

  override fun onActivityPaused(activity: Activity) {
    super.onActivityPaused(activity)

    if (view == null) return

    binding.bannerSection.bannerView.stopScroll()
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    // Consent forwarding starts first. The interstitial work and the moderator check then run as
    // separate main-thread coroutines, so neither waits for the other.
    setApplovinConsent()

    launch(Dispatchers.Main) {
      (activity as AdProvider).adManager().interstitials().preload()

      (activity as AdProvider).adManager().interstitials().isLoaded()
          .map { checkPaywall(it) }
    }

    launch(Dispatchers.Main) {
      checkModeratorMessage()
    }
  }

  /**
   * Every navigation event of the presenter is handled by handleNavigation.
   */
  override fun renderState(nextState: OldHomeNav) = handleNavigation(nextState)

  /**
   * showNavigationMessages takes the application's isReady value at the time the presenter is
   * created.
   */
  override fun presenterProvider(): Presenter<OldHomeIntent, OldHomeState, OldHomeNav> = oldHomePresenter(
    homeBag = (applicationContext!! as RecolorApplication).homeContext,
    category = category,
    showNavigationMessages = (applicationContext!! as RecolorApplication).isReady
  )

  override fun onDestroy() {
    // Clears every pending callback and message on the view's handler before the UI and the
    // controller are torn down.
    view?.handler?.removeCallbacksAndMessages(null)
    ui?.onDestroy()
    super.onDestroy()
  }

  override fun onDestroyView(view: View) {
    binding.apply {
      // Detaching the tabs and the adapter here stops the pager and the tabs from keeping the
      // adapter after the view is gone.
      tabs.setupWithViewPager(null)
      tabs.removeAllTabs()
      viewPager.adapter = null
    }
    ui?.onDestroy()
    super.onDestroyView(view)
  }

  companion object {
    /**
     * The same key is used to write the category in the secondary constructor and to read it back
     * in the category field.
     */
    private const val CATEGORY = "category"
  }
}
