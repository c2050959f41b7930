package com.rensazo.recolor.app.myworks.allpictures

import android.view.View
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.picturebottomsheet.PictureBottomSheetController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.AllPicturesBinding as MyworksAllPicturesBinding
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import unnamed.ResolvedPath
import com.rensazo.recolor.app.myworks.allpictures.AllPicturesNav as Navigation
import unnamed.OverlayAnimator
import com.rensazo.recolor.app.myworks.allpictures.ShowOptions as ShowPicture
import kotlinx.coroutines.Job as UiJob
import unnamed.pushTo as push
import unnamed.viewBinding

class AllPicturesController : ArchController<AllPicturesIntent, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>, Navigation>(R.layout.myworks_all_pictures) {
  override fun createUi(view: View, uiJob: UiJob) = AllPicturesUi(binding)

  private val binding by viewBinding(MyworksAllPicturesBinding::bind)
  private var backEnabled = false

  /**
   * The cast assumes every rendered state is a Navigation; any other type throws
   * ClassCastException.
   */
  override fun renderState(newState: Navigation) = handleNavigation(newState as Navigation)

  override fun presenterProvider(): Presenter<AllPicturesIntent, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>, Navigation> =
    allPicturesPresenter((applicationContext!! as RecolorApplication).myWorksContext)

  /**
   * backEnabled is never changed here, so back press stays disabled.
   */
  override fun isBackPressEnabled() = backEnabled

  /**
   * Only ShowPicture is acted on: it pushes the picture bottom sheet sliding up over this screen.
   * Other navigation values are ignored, and nothing happens if the router is null.
   * The sheet goes on the host router, as every picture sheet: the editor it opens fills the window.
   */
  protected fun handleNavigation(navigation: Navigation) {
    when (navigation) {
      is ShowPicture ->
        hostRouter?.push(
          PictureBottomSheetController(navigation.picture.id).also(::reloadWhenClosed),
          animator = OverlayAnimator(R.anim.no_transition, R.anim.bottom_to_top)
        )
      else -> {
      } //Navigation don't apply
    }
  }

  /** The list shows what the sheet changed (a duplicate, a deletion) once the sheet closes. */
  private fun reloadWhenClosed(sheet: Controller) = sheet.addLifecycleListener(object : Controller.LifecycleListener() {
    override fun postDestroyView(controller: Controller) {
      (ui as? AllPicturesUi)?.reload()
    }
  })
}
