/*
 * Hosts a tabbed screen in which a ViewPager, fed by a RouterPagerAdapter, gives each tab its own
 * Conductor router, and the root controller of each router is picked from the tab's position in
 * tabs(). The starting tab is read from the "ACTIVITY_TAB" argument and handed to the presenter.
 * NavEvents from the presenter either switch the page or show or hide the toolbar's up arrow.
 * handleStartingUrl records, per tab, whether that arrow should show, and renderState reads that
 * record when BackVisibilityChanged arrives. The adapter is attached in onViewBound and detached
 * in onDestroyView, so the pager and tab strip are tied only to the current view.
 */
package com.rensazo.recolor.app.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.activity.notification.GalleryNotificationController
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.moderator.checkModeratorMessage
import com.rensazo.recolor.app.moderator.checkPaywall
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.data.settings.TIRAMISU_AND_ABOVE
import unnamed.ActivityBinding as ActivityGalleryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActivityIntent
import unnamed.ActivityTabSelected
import unnamed.BackVisibilityChanged
import unnamed.NamedController
import unnamed.NavEvent
import unnamed.Screen
import unnamed.State
import androidx.core.os.bundleOf as argumentsOf
import unnamed.blogController
import unnamed.blogUrl
import unnamed.isNewsOrBlog
import unnamed.newsController
import com.rensazo.recolor.data.newsUrl
import unnamed.resolveDrawable
import unnamed.tabCount
import unnamed.tabs
import unnamed.titleResOfPosition
import unnamed.viewBinding

class ActivityController(args: Bundle) : ArchController<ActivityIntent, State, NavEvent>(R.layout.activity_gallery, args), NamedController {
  /**
   * Stores the tab under "ACTIVITY_TAB" so Conductor can rebuild the controller from its Bundle.
   * Without an argument, the gallery notification tab is used.
   */
  constructor(location: ActivityTab = GalleryNotification) : this(argumentsOf("ACTIVITY_TAB" to location))

  private val screen = Screen.GALLERY_ACTIVITY

  override val screenName: String
    get() = screen.screenName

  /**
   * API 33 and above use the typed getParcelable overload, and older versions use the deprecated
   * one. In both cases a missing entry falls back to GalleryNotification.
   */
  private val tab: ActivityTab = (if (TIRAMISU_AND_ABOVE) {
    args.getParcelable("ACTIVITY_TAB", ActivityTab::class.java)
  } else {
    @Suppress("DEPRECATION")
    args.getParcelable("ACTIVITY_TAB")
  }) ?: GalleryNotification

  private val pagerAdapter = object : RouterPagerAdapter(this) {
    override fun getCount(): Int = tabCount

    override fun getPageTitle(position: Int): CharSequence? =
        titleResOfPosition(position)?.let { (applicationContext!! as RecolorApplication).getString(it) }

    override fun configureRouter(router: Router, position: Int) {
      // Routers that already have a root controller are left as they are
      val target = if (!router.hasRootController()) router else null
      // A position outside tabs() maps to null, so nothing is pushed and that page stays empty.
      val controller: Controller? = target?.run {
        when (tabs().getOrNull(position)) {
          GalleryNotification -> GalleryNotificationController()
          // The child gets this controller as its targetController so it can reach back to it.
          News -> (applicationContext!! as RecolorApplication).appContext.newsController()
              .apply { targetController = this@ActivityController }
          Blog -> (applicationContext!! as RecolorApplication).appContext.blogController()
              .apply { targetController = this@ActivityController }
          else -> null
        }
      }
      if (controller != null) {
        // RETAIN_DETACH keeps the child's view when it is detached, so paging between tabs does
        // not rebuild it.
        controller.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
        target?.pushController(
          RouterTransaction.with(controller)
            .apply { (controller as? NamedController)?.screenName?.let { tag(it) } })
      }
    }
  }

  /**
   * Holds back-arrow visibility per tab, and every tab starts hidden. Only handleStartingUrl
   * writes to this map, and only for News and Blog.
   */
  private var tabVisibility = mutableMapOf<ActivityTab, Boolean>(
    GalleryNotification to false,
    Blog to false,
    News to false
  )

  private val binding by viewBinding(ActivityGalleryBinding::bind)

  private fun setBackVisibility(visible: Boolean) {
    if (visible) {
      binding.toolbar.apply {
        navigationIcon = resolveDrawable(android.R.attr.homeAsUpIndicator)
      }
      binding.toolbar.setNavigationOnClickListener(::onBackButtonClick)
    } else {
      binding.toolbar.setNavigationIcon(null)
    }
  }

  private fun onBackButtonClick(view: View) {
    // The back press goes to the router of the page now shown, not to the activity. If that router
    // or its dispatcher is null, nothing happens.
    pagerAdapter.getRouter(binding.pager.currentItem)?.onBackPressedDispatcher?.onBackPressed()
  }

  private fun selectTab(tab: ActivityTab) {
    // indexOf gives -1 for a tab missing from tabs(). That value is dropped, so the pager is never
    // set to an invalid page.
    tabs().indexOf(tab).takeIf { it >= 0 }?.let { binding.pager.currentItem = it }
  }

  override fun findToolbar(view: View): Toolbar = binding.toolbar

  override fun renderState(nav: NavEvent) {
    // BackVisibilityChanged shows or hides the arrow from the stored value for its tab, and hides
    // it when that tab has no entry.
    when (nav) {
      is ActivityTabSelected -> selectTab(nav.tab)
      is BackVisibilityChanged -> setBackVisibility(tabVisibility[nav.tab] ?: false)
    }
  }

  override fun createUi(view: View, uiJob: Job): ActivityUi =
      ActivityUi(binding)

  fun handleStartingUrl(visible: Boolean, startingUrl: String) {
    // This method only acts while a news or blog page is showing. For example, with visible=true
    // and startingUrl equal to newsUrl, it stores true for News and shows the arrow. Any other URL
    // changes nothing.
    val isNewsOrBlog = isNewsOrBlog(binding.pager.currentItem)
    if (isNewsOrBlog) {
      val handled = when {
        startingUrl == (applicationContext!! as RecolorApplication).appContext.newsUrl -> {
          tabVisibility[News] = visible
          true
        }
        startingUrl == blogUrl((applicationContext!! as RecolorApplication).appContext) -> {
          tabVisibility[Blog] = visible
          true
        }
        else -> false
      }
      if (handled) {
        setBackVisibility(visible)
      }
    }
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    binding.run {
      pager.run {
        adapter = pagerAdapter
        // A limit of tabCount - 1 keeps every page alive. With 3 tabs the limit is 2.
        offscreenPageLimit = tabCount - 1
      }

      tabs.setupWithViewPager(pager, false)
    }
  }

  override fun onAttach(view: View) {
    super.onAttach(view)

    // The ad work and the moderator check run as separate coroutines on the main thread, so the
    // moderator check does not wait for the preload.
    launch(Dispatchers.Main) {
      (activity as AdProvider).adManager().interstitials().preload()
      (activity as AdProvider).adManager().interstitials().isLoaded().map { checkPaywall(it) }
    }

    launch(Dispatchers.Main) {
      checkModeratorMessage()
    }
  }

  override fun presenterProvider() =
      createActivityPresenter((applicationContext!! as RecolorApplication).activityContext, tab)

  override fun onDestroy() {
    // Drops any callbacks still posted to the view's handler before the controller is destroyed.
    view?.handler?.removeCallbacksAndMessages(null)

    super.onDestroy()
  }

  override fun onDestroyView(view: View) {
    // The tab strip and the adapter are unhooked before super runs, so the pager no longer refers
    // to this controller's adapter once the view is gone.
    binding.run {
      tabs.setupWithViewPager(null)
      tabs.removeAllTabs()
      pager.adapter = null
    }

    super.onDestroyView(view)
  }
}
