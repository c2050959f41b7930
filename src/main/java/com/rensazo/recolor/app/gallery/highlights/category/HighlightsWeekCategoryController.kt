/*
 * Shows the week's highlighted posts and routes the presenter's navigation values. The presenter
 * takes no arguments and runs on the application's gallery context. Opening an item pushes a
 * GalleryCategoryController onto the parent. That controller is built from the history, item and
 * data source carried by the navigation value. Pictures are recolored, profiles pushed onto the
 * parent, and sign-in shown. Back pops the parent controller.
 */
package com.rensazo.recolor.app.gallery.highlights.category

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.category.GalleryCategoryController
import com.rensazo.recolor.app.gallery.items.GalleryPostItemUi
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.Post
import unnamed.GalleryPostsBinding as GalleryPostItemsBinding
import com.rensazo.recolor.R.layout as Layouts
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav as Navigation
import com.rensazo.recolor.app.gallery.items.ViewItemNav as OpenItem
import com.rensazo.recolor.app.gallery.items.OpenPicture
import com.rensazo.recolor.app.gallery.items.ViewUser as OpenProfile
import unnamed.PushOptions as PushChangeHandler
import com.rensazo.recolor.app.gallery.items.SignIn as ShowSignIn
import kotlinx.coroutines.Job as UiJob
import com.rensazo.recolor.app.gallery.highlights.category.getHighlightsWeekPresenter as highlightsWeekPresenter
import unnamed.removeDialog as popController
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.viewBinding
import unnamed.Session
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState
import com.rensazo.recolor.app.gallery.recolor

class HighlightsWeekCategoryController : ArchController<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, Navigation<Post>>(Layouts.gallery_post_items, null) {
  val retained = true

  /**
   * The !! on applicationContext throws if no context is attached yet.
   */
  override fun presenterProvider(): Presenter<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, Navigation<Post>> =
    highlightsWeekPresenter().run((applicationContext!! as RecolorApplication).galleryContext)

  /**
   * The binding and the fixed true flag are passed straight to GalleryPostItemUi.
   */
  override fun createUi(view: View, uiJob: UiJob): GalleryPostItemUi = GalleryPostItemUi(binding, true)

  override fun renderState(nav: Navigation<Post>) {
    // Because OpenItem is star-projected, history, item and dataSource are cast. The List<Post>?
    // cast is unchecked for its element type, while a non-Post item or a non-Session source throws
    // ClassCastException.
    when (nav) {
      is OpenItem<*> -> parentController?.let { it.pushController(GalleryCategoryController.forDefault(nav.history as List<Post>?, nav.item as Post, nav.dataSource as Session?), changeHandler = PushChangeHandler(false)) }
      is OpenPicture -> recolor(nav.item)
      is OpenProfile -> parentController?.let { it.pushController(ProfileController(nav.userId), changeHandler = PushChangeHandler(false)) }
      // Sign-in is matched by equality. Any navigation value not listed here is ignored.
      ShowSignIn -> pushSignInOptions()
      else -> Unit
    }
  }

  /**
   * The animate flag is unused, and without a parent controller nothing happens.
   */
  override fun goBack(animate: Boolean) {
    parentController?.let { it.popController() }
  }

  private val binding by viewBinding(GalleryPostItemsBinding::bind)
}
