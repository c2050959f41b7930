/*
 * Hosts one gallery silo as a tabbed pager with one child router per filter page. Its Bundle args
 * carry the silo and the starting filter. The presenter turns that filter into a SelectFilter
 * event, and renderState either moves the pager to it or pops this controller on NavigateUp.
 * Pager, tabs and adapter are wired in onViewBound and unwired in onDestroyView.
 */
package com.rensazo.recolor.app.gallery.silo

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.gallery.GallerySilo
import com.rensazo.recolor.app.gallery.silo.category.SiloPostCategoryController
import com.rensazo.recolor.app.gallery.silo.category.SiloUserCategoryController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.silo.SiloOption
import unnamed.GallerySiloBinding
import com.rensazo.recolor.R.layout as Layouts
import com.rensazo.recolor.app.gallery.silo.SiloNav as NavEvent
import com.rensazo.recolor.app.gallery.silo.GoBack as NavigateUp
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.rensazo.recolor.app.gallery.silo.ViewFilter as SelectFilter
import unnamed.TagProvider
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf
import unnamed.siloFilters
import unnamed.viewBinding

class SiloController(args: Bundle) : ArchController<SiloIntent, Unit, NavEvent>(
  Layouts.gallery_silo,
  args
) {
  /**
   * Packs the silo and filter into the args Bundle under the keys read back below; the filter
   * defaults to Recent.
   */
  constructor(
    silo: FixedSilo,
    filter: SiloFilter = Recent
  ) : this(
    bundleOf(
      "silo" to silo,
      "filter" to filter
    )
  )

  /**
   * Both reads can yield null; the later `!!` uses throw if a key is missing.
   */
  private val silo = args.getParcelable<GallerySilo>("silo")
  private val filter = args.getParcelable<SiloFilter>("filter")
  /**
   * Created once per controller instance, so it survives view destruction and recreation.
   */
  private val recyclerPool = RecyclerView.RecycledViewPool()

  private val binding by viewBinding(GallerySiloBinding::bind)

  private val pagerAdapter = object : RouterPagerAdapter(this@SiloController) {
    override fun getCount(): Int = siloFilters.size

    // Titles follow the order of siloFilters; a position outside it gives null.
    override fun getPageTitle(position: Int): CharSequence? = when (siloFilters.getOrNull(position)) {
      Recent -> "Recent"
      MostLiked -> "Most liked"
      TopUsers -> "Top users"
      null -> null
    }

    override fun configureRouter(router: Router, position: Int) {
      // A restored page router already has its root, so a new one is set only for an empty router.
      if (!router.hasRootController()) {
        val controller = when (siloFilters.getOrNull(position)) {
          Recent -> SiloPostCategoryController(silo!!, SiloOption.RECENT)
          MostLiked -> SiloPostCategoryController(silo!!, SiloOption.MOST_LIKED)
          TopUsers -> SiloUserCategoryController(silo!!)
          null -> null
        }

        if (controller != null) {
          // Only controllers implementing TagProvider get a tag on their transaction.
          val tag = (controller as? TagProvider)?.tag()
          val transaction = RouterTransaction.with(controller)
          if (tag != null) {
            transaction.tag(tag)
          }
          router.setRoot(transaction)
        }
      }
    }
  }

  override fun findToolbar(view: View): Toolbar = binding.toolbar

  override fun renderState(nav: NavEvent) {
    when {
      nav == NavigateUp -> {
        router.popController(this)
      }
      // The binding needs a view; without one the selection is dropped.
      nav is SelectFilter && view != null -> {
        val pager = binding.pager
        // indexOf gives -1 for a filter not in siloFilters, which takeIf turns into no change.
        siloFilters.indexOf(nav.filter).takeIf { it >= 0 }?.let { pager.currentItem = it }
      }
    }
  }

  override fun presenterProvider() = SiloPresenter(filter!!)

  override fun createUi(view: View, uiJob: UiJob) = SiloUi(binding, silo!!)

  fun getRecyclerPool(): RecyclerView.RecycledViewPool {
    return recyclerPool
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    with (binding) {
      pager.apply {
        adapter = pagerAdapter
        // Keeps every page alive off screen; with three filters the limit is 2.
        offscreenPageLimit = siloFilters.size - 1
      }

      tabs.setupWithViewPager(pager, false)
    }
  }

  override fun onDestroy() {
    // Drops pending posts on the view's handler so none run after destruction.
    view?.handler?.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

  override fun onDestroyView(view: View) {
    // Tabs are unlinked from the pager before its adapter is cleared, and both happen before the
    // superclass teardown.
    with (binding) {
      tabs.apply {
        setupWithViewPager(null)
        removeAllTabs()
      }

      pager.apply {
        adapter = null
      }

      super.onDestroyView(view)
    }
  }
}
