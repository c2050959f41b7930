package com.rensazo.recolor.app.myworks.imported

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.picturebottomsheet.PictureBottomSheetController
import com.rensazo.recolor.app.myworks.MyWorksController
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.scanner.import_.ScannerImportController
import com.rensazo.recolor.app.scanner.unlock.ImportUnlock
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.util.arch.ArchController
import unnamed.CannotImport
import unnamed.ImportChildrenProhibited
import unnamed.ImportDetails
import unnamed.ImportFile
import unnamed.ImportNavigation
import unnamed.ImportPurchase
import unnamed.InterpolatorOptions
import unnamed.MyworksImportedBinding
import unnamed.OverlayAnimator
import unnamed.pushController
import unnamed.s30
import unnamed.viewBinding

class ImportedController : ArchController(R.layout.myworks_imported) {
  private var retained = false

  private val binding: MyworksImportedBinding by viewBinding(MyworksImportedBinding::bind)

  /**
   * Back press is enabled only while retained is true, and nothing shown here sets it.
   */
  override fun isBackPressEnabled() = retained

  /**
   * Every branch must yield Unit so the when stays exhaustive as an expression; pushController's
   * result is dropped.
   */
  override fun handleNavigation(nav: ImportNavigation) = when (nav) {
    ImportFile -> {
      // Opens the scanner without a transition animation, unlike the overlay dialogs below.
      g()?.pushController(
          ScannerImportController(),
          options = InterpolatorOptions(transitionAnimation = false))
      Unit
    }
    CannotImport -> {
      g()?.pushController(
          UnlockDialogController(unlock = ImportUnlock),
          options = OverlayAnimator(R.animator.fade_in_enter, R.animator.fade_out_exit))
      Unit
    }
    is ImportDetails -> {
      g()?.pushController(PictureBottomSheetController(nav.picture),
              options = OverlayAnimator(R.animator.fade_in_enter, R.animator.zoom_exit))
      Unit
    }
    is ImportPurchase -> pushPremium(nav.subscription)
    // A remote lock routes to a notify-me dialog instead of any purchase screen.
    ImportChildrenProhibited -> pushNotifyMeDialog(NotificationType.IMPORT_LOCKED)
  }

  /**
   * The fab lookup yields null when the parent is not a MyWorksController.
   */
  override fun createUi(view: View, uiJob: s30) = ImportedUi(binding) { (R() as? MyWorksController)?.getImportFab() }

  /**
   * Fails with a null-pointer or cast error if E() is null or not a RecolorApplication.
   */
  override fun presenterProvider() = (E()!! as RecolorApplication).myWorksContext.create()
}
