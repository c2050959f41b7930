/*
 * Shows the top-users highlight list and maps the presenter's navigation values to screens. The
 * presenter takes no arguments and runs on the application's gallery context. Opening an item
 * pushes that user's profile onto the parent controller, and a sign-in request shows the sign-in
 * options. Back pops the parent controller, and animate is ignored.
 */
package com.rensazo.recolor.app.gallery.highlights.category

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.items.GalleryUserItemUi
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.User
import unnamed.GalleryUserItemBinding as GalleryUserItemsBinding
import com.rensazo.recolor.R.layout as Layouts
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav as Navigation
import com.rensazo.recolor.app.gallery.items.ViewItemNav as OpenItem
import unnamed.PushOptions as PushChangeHandler
import com.rensazo.recolor.app.gallery.items.SignIn as ShowSignIn
import kotlinx.coroutines.Job as UiJob
import com.rensazo.recolor.app.gallery.highlights.category.getHighlightsTopUsersPresenter as highlightsUsersPresenter
import unnamed.removeDialog as popController
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.viewBinding
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState

class HighlightsUserCategoryController : ArchController<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, Navigation<User>>(Layouts.gallery_user_items, null) {
  val retained = true

  /**
   * The !! on applicationContext throws if the controller has no context yet.
   */
  override fun presenterProvider(): Presenter<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, Navigation<User>> =
    highlightsUsersPresenter().run((applicationContext!! as RecolorApplication).galleryContext)

  override fun createUi(view: View, uiJob: UiJob): GalleryUserItemUi = GalleryUserItemUi(binding)

  /**
   * Only OpenItem and ShowSignIn are acted on. Every other navigation value is ignored.
   */
  override fun renderState(nav: Navigation<User>) {
    // The star projection leaves the item's type unknown, so the item is cast to User to read its
    // id. A non-User item would throw ClassCastException.
    when (nav) {
      is OpenItem<*> -> parentController?.let { it.pushController(ProfileController((nav.item as User).id), changeHandler = PushChangeHandler(false)) }
      ShowSignIn -> pushSignInOptions()
      else -> Unit
    }
  }

  /**
   * When parentController is null, nothing is popped.
   */
  override fun goBack(animate: Boolean) {
    parentController?.let { it.popController() }
  }

  /**
   * createUi reads this binding for the user items layout.
   */
  private val binding by viewBinding(GalleryUserItemsBinding::bind)
}
