package com.rensazo.recolor.app.gallery.highlights.category

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.category.GalleryCategoryController
import com.rensazo.recolor.app.gallery.items.GalleryPostItemUi
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.Post
import unnamed.GalleryPostItemsBinding
import com.rensazo.recolor.R.layout as Layouts
import unnamed.Navigation
import unnamed.OpenItem
import unnamed.OpenLink
import unnamed.OpenPicture
import unnamed.OpenProfile
import unnamed.PushChangeHandler
import unnamed.SharePost
import unnamed.ShowMessage
import unnamed.ShowSignIn
import unnamed.UiJob
import unnamed.highlightsWeekPresenter
import unnamed.popController
import unnamed.pushController
import unnamed.viewBinding

/**
 * Controller for the week's highlighted posts, shown in the compact post layout.
 */
class HighlightsWeekCategoryController : ArchController<Navigation, GalleryPostItemUi>(Layouts.gallery_post_items, null) {
  override val retained = true

  /**
   * A getter that builds a new presenter on every read; the !! throws before the controller is
   * attached.
   */
  override val presenterProvider: Presenter<*, Navigation>
    get() = highlightsWeekPresenter((applicationContext!! as RecolorApplication).galleryContext)

  /**
   * The true flag is passed through to GalleryPostItemUi; its meaning is defined there.
   */
  override fun createUi(view: View, uiJob: UiJob): GalleryPostItemUi = GalleryPostItemUi(binding, true)

  override fun handleNavigation(nav: Navigation) {
    when (nav) {
      is OpenItem<*> -> parentController?.let { it.pushController(GalleryCategoryController.forDefault(nav.source, nav.item as Post, nav.index), changeHandler = PushChangeHandler(false)) }
      is OpenPicture -> openPicture(nav.picture)
      is OpenProfile -> parentController?.let { it.pushController(ProfileController(nav.userId), changeHandler = PushChangeHandler(false)) }
      is SharePost -> sharePost(nav.post)
      is OpenLink -> openLink(nav.link)
      is ShowMessage -> showMessage(nav.message)
      is ShowSignIn -> showSignIn()
    }
  }

  /**
   * The animate flag is not used, and nothing happens without a parent.
   */
  override fun goBack(animate: Boolean) {
    parentController?.let { it.popController() }
  }

  private val binding by viewBinding(GalleryPostItemsBinding::bind)
}
