/*
 * Hosts the search screen. The category list passes through the args Bundle into SearchViewUi, and
 * the presenter's navigation events become controller pushes, pops or back steps. The presenter
 * comes from the application's homeContext. Back presses go to the UI instead of popping the
 * controller.
 */
package com.rensazo.recolor.app.home.search

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.category.LibraryCategoryController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.NavBack
import com.rensazo.recolor.app.util.arch.NavCommand
import com.rensazo.recolor.app.util.arch.OpenCategory
import com.rensazo.recolor.app.util.arch.OpenController
import com.rensazo.recolor.app.util.arch.OpenPictureSheet
import com.rensazo.recolor.app.util.arch.OpenPremium
import com.rensazo.recolor.app.util.arch.OpenScreen
import com.rensazo.recolor.app.util.arch.PopToRoot
import kotlinx.coroutines.Job
import androidx.core.os.bundleOf
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.app.util.navigation.navigate
import com.rensazo.recolor.app.util.navigation.navigateBack
import unnamed.viewBinding
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.databinding.SearchViewBinding
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.util.arch.popToRoot
import com.rensazo.recolor.app.util.arch.pushController
import com.rensazo.recolor.app.util.arch.pushScreen
import unnamed.NavigationEvent

class SearchViewController(args: Bundle) :
  ArchController<Any, SearchViewState, NavigationEvent>(layoutId = R.layout.search_view, args = args) {
  /**
   * Stores the list under the key read below; bundleOf accepts a List only if it is Serializable
   * and throws otherwise.
   */
  constructor(categories: List<Category>) : this(bundleOf("category_list" to categories))

  /**
   * A missing key yields null, and the non-null cast then throws while the controller is built.
   */
  @Suppress("UNCHECKED_CAST")
  private val categories = args.getSerializable("category_list") as List<Category>

  private val binding by viewBinding(SearchViewBinding::bind)

  override fun findToolbar(view: View): Toolbar? = view.findViewById(R.id.toolbar)

  private fun openLibraryCategory(category: Category) =
    navigate(LibraryCategoryController(category), options = NavOptions())

  /**
   * Maps each listed event class to one navigation action; OpenCategory opens a
   * LibraryCategoryController with default NavOptions.
   */
  override fun renderState(nav: NavigationEvent) {
    when (nav) {
      is OpenScreen   -> pushScreen(nav.controller)
      is OpenCategory -> openLibraryCategory(nav.category)
      is OpenPremium  -> pushPremium(nav.type)
      is PopToRoot    -> popToRoot()
      is OpenPictureSheet -> pushPictureBottomSheet(nav.pictureId)
      is NavBack      -> navigateBack()
      is OpenController -> pushController(nav.controller)
    }
  }

  /**
   * If the UI is absent or not a SearchViewUi, back does nothing.
   */
  override fun goBack(animate: Boolean) = (ui as? SearchViewUi)?.onBackPressed() ?: Unit

  // Back goes to the UI (goBack above), which clears the search bar first.
  override fun isBackPressEnabled() = true

  /**
   * Throws if there is no application context yet, or if the application is not a
   * RecolorApplication.
   */
  override fun presenterProvider() =
    applicationContext!!.let { (it as RecolorApplication).homeContext }.create()

  override fun createUi(view: View, uiJob: Job) = SearchViewUi(binding, categories)
}
