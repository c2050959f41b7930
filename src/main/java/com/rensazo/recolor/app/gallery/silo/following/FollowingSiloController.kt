package com.rensazo.recolor.app.gallery.silo.following

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.FollowingSilo
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.AnimChangeHandler
import com.rensazo.recolor.R.anim as AnimIds
import unnamed.Back
import unnamed.GalleryFollowingSiloBinding
import com.rensazo.recolor.R.layout as LayoutIds
import unnamed.OpenPost
import unnamed.OpenPostMenu
import unnamed.OpenProfile
import unnamed.OpenUrl
import unnamed.ScreenChangeHandler
import unnamed.Share
import unnamed.ShowError
import unnamed.ShowMessage
import unnamed.SignIn
import unnamed.SiloNav
import unnamed.UiJob
import unnamed.postController
import unnamed.pushController
import unnamed.viewBinding

/**
 * Screen for the following silo, driven by SiloNav events from the presenter that
 * presenterProvider supplies.
 */
class FollowingSiloController :
  ArchController<SiloNav, FollowingSiloUi>(
    LayoutIds.gallery_following_silo
  ) {
  private val binding: GalleryFollowingSiloBinding by viewBinding(GalleryFollowingSiloBinding::bind)
  override val enabled = true

  override fun bindingToolbar(view: View): Toolbar =
    binding.toolbar

  override fun handleNavigation(nav: SiloNav) {
    // The when covers every SiloNav case, so a new navigation type fails to compile until it is
    // handled here.
    when (nav) {
      Back -> close()
      is OpenPostMenu ->
        parentController?.pushController(
          PostBottomSheetController(nav.post.authorId, nav.post.id, nav.post.displayName),
          changeHandler = AnimChangeHandler(AnimIds.bottom_sheet_in, AnimIds.bottom_sheet_out)
        )
      is OpenPost ->
        parentController?.pushController(
          // the opened post reports back to this silo
          postController(nav.post.authorId, nav.post.id).apply { targetController = this@FollowingSiloController },
          changeHandler = ScreenChangeHandler(false, false)
        )
      is OpenProfile -> pushController(ProfileController(nav.profile), changeHandler = ScreenChangeHandler(false, false))
      is ShowError -> showError(nav.error)
      is ShowMessage -> showMessage(nav.message)
      is OpenUrl -> openUrl(nav.url)
      is Share -> share(nav.content)
      is SignIn -> showSignIn()
    }
  }

  override fun createUi(view: View, uiJob: UiJob): FollowingSiloUi =
    FollowingSiloUi(binding, FollowingSilo)

  /**
   * The immediate flag is ignored; closing always pops this controller from the router.
   */
  override fun performClose(immediate: Boolean) {
    router.popController(this)
  }

  /**
   * applicationContext is only set while attached, so this throws if called before attach or with
   * a different Application class.
   */
  override fun presenterProvider(): Presenter<*, *, SiloNav> =
    with(applicationContext!! as RecolorApplication) {
      galleryContext.followingSiloPresenter()
    }
}
