/*
 * Hosts the imported section of My Works. It inflates myworks_imported, gets its presenter from
 * the application's myWorksContext and builds its UI from the view binding. It turns each
 * navigation event into a controller or dialog pushed on the host router.
 */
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
import com.rensazo.recolor.app.myworks.imported.OpenUnlockDialog as CannotImport
import com.rensazo.recolor.app.myworks.imported.ImportChildrenProhibited
import com.rensazo.recolor.app.myworks.imported.ShowOptions as ImportDetails
import com.rensazo.recolor.app.myworks.imported.Import as ImportFile
import com.rensazo.recolor.app.myworks.imported.ImportedNav as ImportNavigation
import com.rensazo.recolor.app.myworks.imported.ImportPurchase
import unnamed.InterpolatorOptions
import unnamed.ImportedBinding as MyworksImportedBinding
import unnamed.ImportedState
import unnamed.OverlayAnimator
import unnamed.push as pushController
import kotlinx.coroutines.Job
import unnamed.viewBinding

class ImportedController : ArchController<ImportedIntent, ImportedState, ImportNavigation>(R.layout.myworks_imported) {
  private var retained = false

  /**
   * Built with MyworksImportedBinding::bind through the viewBinding delegate and handed to
   * ImportedUi.
   */
  private val binding: MyworksImportedBinding by viewBinding(MyworksImportedBinding::bind)

  /**
   * Back press follows retained, which starts false.
   */
  override fun isBackPressEnabled() = retained

  /**
   * Every import navigation has its branch (the when is exhaustive over ImportedNav); pushController's
   * result is dropped.
   */
  override fun renderState(nav: ImportNavigation) { when (nav) {
    ImportFile -> {
      // With no host router nothing is pushed; the scanner import screen opens without a
      // transition animation.
      hostRouter?.pushController(
          ScannerImportController(),
          options = InterpolatorOptions(transitionAnimation = false))
      Unit
    }
    CannotImport -> {
      // The unlock dialog gets ImportUnlock and fades in on enter and out on exit.
      hostRouter?.pushController(
          UnlockDialogController(ImportUnlock),
          options = OverlayAnimator(R.animator.fade_in_enter, R.animator.fade_out_exit))
      Unit
    }
    is ImportDetails -> {
      // The bottom sheet shows the picture carried by the event and zooms on exit.
      hostRouter?.pushController(PictureBottomSheetController(nav.picture),
              options = OverlayAnimator(R.animator.fade_in_enter, R.animator.zoom_exit))
      Unit
    }
    is ImportPurchase -> pushPremium(nav.subscription)
    // Import disabled by the remote config flag leads to the notify-me dialog for IMPORT_LOCKED.
    ImportChildrenProhibited -> pushNotifyMeDialog(NotificationType.IMPORT_LOCKED)
    // Colouring an imported picture opens the editor on it.
    is ColorPicture -> pushEditor(nav.itemName)
  } }

  /**
   * The lambda returns the parent's importFab, or null when the parent is not a MyWorksController.
   */
  override fun createUi(view: View, uiJob: Job) = ImportedUi(binding) { (parentController as? MyWorksController)?.importFab }

  /**
   * Fails with a null-pointer or cast error if applicationContext is null or not a RecolorApplication.
   */
  override fun presenterProvider() = (applicationContext!! as RecolorApplication).myWorksContext.create()
}
