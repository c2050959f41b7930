/*
 * Shows the following silo screen and turns each navigation value from its presenter into a router
 * action. The presenter comes from the application's gallery context, and the UI is built over
 * this controller's view binding and FollowingSilo. renderState routes back, post, post menu,
 * profile and picture requests. Post, menu and profile screens are pushed onto the parent
 * controller, while going back pops this controller from its own router.
 */
package com.rensazo.recolor.app.gallery.silo.following

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.FollowingSilo
import com.rensazo.recolor.app.gallery.recolor
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.AnimChangeHandler
import com.rensazo.recolor.R.anim as AnimIds
import com.rensazo.recolor.app.gallery.silo.following.GoBack as Back
import unnamed.postController
import unnamed.GalleryFollowingSiloBinding
import com.rensazo.recolor.R.layout as LayoutIds
import com.rensazo.recolor.app.gallery.silo.following.ViewComments as OpenPost
import com.rensazo.recolor.app.gallery.silo.following.OpenOptions as OpenPostMenu
import com.rensazo.recolor.app.gallery.silo.following.NavToProfile as OpenProfile
import unnamed.ScreenChangeHandler
import com.rensazo.recolor.app.gallery.silo.following.FollowingSiloNav as SiloNav
import kotlinx.coroutines.Job as UiJob
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.viewBinding

class FollowingSiloController :
  ArchController<FollowingSiloIntent, FollowingSiloState, SiloNav>(
    LayoutIds.gallery_following_silo
  ) {
  /**
   * Read by findToolbar and createUi, so both rely on the view being bound.
   */
  private val binding: GalleryFollowingSiloBinding by viewBinding(GalleryFollowingSiloBinding::bind)
  val enabled = true

  override fun findToolbar(view: View): Toolbar =
    binding.toolbar

  /**
   * Pushes use a safe call on parentController, so without a parent the request is dropped. The
   * post menu uses bottom-sheet animations, while post and profile use the screen change handler.
   */
  override fun renderState(nav: SiloNav) {
    when (nav) {
      Back -> performClose(false)
      is OpenPostMenu ->
        parentController?.pushController(
          PostBottomSheetController(nav.item.authorId, nav.item.id, nav.item.displayName),
          changeHandler = AnimChangeHandler(AnimIds.bottom_sheet_in, AnimIds.bottom_sheet_out)
        )
      is OpenPost ->
        parentController?.pushController(
          // the opened post reports back to this silo
          postController(nav.item.authorId, nav.item.id).apply { targetController = this@FollowingSiloController },
          changeHandler = ScreenChangeHandler(false, false)
        )
      is OpenProfile -> parentController?.pushController(ProfileController(nav.userId), changeHandler = ScreenChangeHandler(false, false))
      is OpenPicture -> recolor(nav.item)
    }
  }

  override fun createUi(view: View, uiJob: UiJob): FollowingSiloUi =
    FollowingSiloUi(binding, FollowingSilo)

  fun performClose(immediate: Boolean) {
    // Pops from this controller's own router, not the parent's router used for pushes.
    router.popController(this)
  }

  /**
   * The non-null assertion throws when no application context is available, so this needs an
   * attached controller.
   */
  override fun presenterProvider(): Presenter<FollowingSiloIntent, FollowingSiloState, SiloNav> =
    with(applicationContext!! as RecolorApplication) {
      galleryContext.followingSiloPresenter()
    }
}
