/*
 * Shows highlight posts on three tabs inside an ArchController, with the presenter from
 * presenterProvider and the UI from createUi. The pager adapter fills each page's child router on
 * demand. Only the Today page gets the posts, initial post and session passed to this controller.
 * onViewBound attaches the adapter and tabs, and onDestroyView detaches them before calling super.
 * A GoBack navigation value pops this controller.
 */
package com.rensazo.recolor.app.gallery.highlights

import android.view.View
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.R
import com.rensazo.recolor.app.gallery.highlights.category.HighlightsTodayCategoryController
import com.rensazo.recolor.app.gallery.highlights.category.HighlightsUserCategoryController
import com.rensazo.recolor.app.gallery.highlights.category.HighlightsWeekCategoryController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.databinding.GalleryHighlightsBinding
import com.rensazo.recolor.domain.model.Post as Highlight
import com.rensazo.recolor.domain.model.Post
import com.bluelinelabs.conductor.support.RouterPagerAdapter as ControllerPagerAdapter
import com.rensazo.recolor.app.gallery.highlights.HighlightsNav as Navigation
import unnamed.Session
import unnamed.Titled
import kotlinx.coroutines.Job as UiJob
import unnamed.viewBinding

class HighlightsController(
  private val items: List<Highlight>? = null,
  private val initialPost: Post? = null,
  private val initialSession: Session? = null
) : ArchController<HighlightsIntent, Unit, Navigation>(R.layout.gallery_highlights) {
  private val binding by viewBinding(GalleryHighlightsBinding::bind)
  /**
   * The adapter is a field, so it outlives each view, and it is set on the pager only while a view
   * is bound.
   */
  private val pagerAdapter = object : ControllerPagerAdapter(this) {
    override fun getCount() = 3

    override fun getPageTitle(position: Int) = when (position) {
      0 -> "Today"
      1 -> "Week"
      2 -> "Top users"
      else -> null
    }

    override fun configureRouter(router: Router, position: Int) {
      // Routers that already hold a root controller are left untouched
      val controller = (if (router.hasRootController()) null else when (position) {
        // Only the Today page receives the constructor arguments; the other two pages build their
        // own content.
        0 -> HighlightsTodayCategoryController(items, initialPost, initialSession)
        1 -> HighlightsWeekCategoryController()
        2 -> HighlightsUserCategoryController()
        else -> null
      }) ?: return

      // A controller that implements Titled is pushed with its title as the transaction tag; any
      // other controller is pushed without a tag.
      val controllerTag = (controller as? Titled)?.title
      router.pushController(RouterTransaction.with(controller).apply {
        if (controllerTag != null) tag(controllerTag)
      })
    }
  }

  override fun findToolbar(view: View) = binding.toolbar

  override fun renderState(nav: Navigation) {
    // GoBack is compared by equality, so every other navigation value is ignored here.
    if (nav == GoBack) router.popController(this)
  }

  override fun presenterProvider() = HighlightsPresenter()
  override fun createUi(view: View, uiJob: UiJob) = HighlightsUi(binding)

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    binding.viewPager.adapter = pagerAdapter
    // With 3 pages and a limit of 2, every page stays within two positions of the current one, so
    // all three stay alive; from page 0, pages 1 and 2 are kept.
    binding.viewPager.offscreenPageLimit = 2
    // Passing false stops the tabs from refreshing on adapter changes, which is fine because
    // getCount is fixed at 3.
    binding.tabs.setupWithViewPager(binding.viewPager, false)
  }

  override fun onDestroyView(view: View) {
    // Teardown mirrors onViewBound so the destroyed views keep no link to the tabs or the adapter.
    binding.tabs.setupWithViewPager(null)
    binding.tabs.clearOnTabSelectedListeners()
    binding.viewPager.adapter = null

    super.onDestroyView(view)
  }
}
