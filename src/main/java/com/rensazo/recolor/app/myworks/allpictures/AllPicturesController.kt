package com.rensazo.recolor.app.myworks.allpictures

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.picturebottomsheet.PictureBottomSheetController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.MyworksAllPicturesBinding
import unnamed.Navigation
import unnamed.OverlayAnimator
import unnamed.ShowPicture
import unnamed.UiJob
import unnamed.push
import unnamed.viewBinding

class AllPicturesController : ArchController(R.layout.myworks_all_pictures) {
  override fun createUi(view: View, uiJob: UiJob) = AllPicturesUi(binding)

  private val binding by viewBinding(MyworksAllPicturesBinding::bind)
  private var backEnabled = false

  /**
   * The cast assumes every rendered state is a Navigation; any other type throws
   * ClassCastException.
   */
  override fun renderState(newState: Any) = handleNavigation(newState as Navigation)

  override fun presenterProvider(): Presenter =
    allPicturesPresenter((applicationContext!! as RecolorApplication).myWorksContext)

  /**
   * backEnabled is never changed here, so back press stays disabled.
   */
  override fun isBackPressEnabled() = backEnabled

  /**
   * Only ShowPicture is acted on: it pushes the picture bottom sheet sliding up over this screen.
   * Other navigation values are ignored, and nothing happens if the router is null.
   */
  protected fun handleNavigation(navigation: Navigation) {
    when (navigation) {
      is ShowPicture ->
        router?.push(
          PictureBottomSheetController(navigation.pictureId),
          animator = OverlayAnimator(R.anim.no_transition, R.anim.bottom_to_top)
        )
      else -> {
      } //Navigation don't apply
    }
  }
}
