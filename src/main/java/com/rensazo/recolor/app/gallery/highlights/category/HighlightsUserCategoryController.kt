package com.rensazo.recolor.app.gallery.highlights.category

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.items.GalleryUserItemUi
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.User
import unnamed.GalleryUserItemsBinding
import com.rensazo.recolor.R.layout as Layouts
import unnamed.Navigation
import unnamed.OpenItem
import unnamed.PushChangeHandler
import unnamed.ShowSignIn
import unnamed.UiJob
import unnamed.highlightsUsersPresenter
import unnamed.popController
import unnamed.pushController
import unnamed.viewBinding

/**
 * Controller listing highlighted users; tapping a user opens that user's profile.
 */
class HighlightsUserCategoryController : ArchController<Navigation, GalleryUserItemUi>(Layouts.gallery_user_items, null) {
  override val retained = true

  /**
   * A getter that builds a new presenter on every read; the !! throws when no application context
   * is attached.
   */
  override val presenterProvider: Presenter<*, Navigation>
    get() = highlightsUsersPresenter((applicationContext!! as RecolorApplication).galleryContext)

  override fun createUi(view: View, uiJob: UiJob): GalleryUserItemUi = GalleryUserItemUi(binding)

  override fun handleNavigation(nav: Navigation) {
    // The cast assumes that every OpenItem sent by this presenter carries a User; any other item
    // type throws ClassCastException.
    when (nav) {
      is OpenItem<*> -> parentController?.let { it.pushController(ProfileController((nav.item as User).id), changeHandler = PushChangeHandler(false)) }
      is ShowSignIn -> showSignIn()
    }
  }

  /**
   * The animate flag is not used, and nothing happens when there is no parent.
   */
  override fun goBack(animate: Boolean) {
    parentController?.let { it.popController() }
  }

  private val binding by viewBinding(GalleryUserItemsBinding::bind)
}
