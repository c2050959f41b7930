package com.rensazo.recolor.app.scanner.unlock

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.deeplink.TargetEditorContinue
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription
import com.rensazo.recolor.app.scanner.import_.ScannerImportController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.AdProvider
import unnamed.CloseScreen
import unnamed.DialogBaseUnlockFreeBinding
import unnamed.DismissDialog
import unnamed.NavEvent
import unnamed.OpenPremium
import unnamed.OpenScannerImport
import unnamed.OpenTargetEditor
import unnamed.PresenterFactory
import unnamed.R
import unnamed.UiJob
import unnamed.bundleOf
import unnamed.close
import unnamed.open
import unnamed.viewBinding

/**
 * Dialog that offers an unlock; all state is rebuilt from the args bundle so the controller can be
 * recreated.
 */
class UnlockDialogController(args: Bundle) : ArchController<UnlockDialogUi, UnlockState, NavEvent, UnlockModel>(R.layout.dialog_base_unlock_free, args) {
  /**
   * Builds the bundle the primary constructor reads; the keys must match those read below.
   */
  constructor(
    unlockType: UnlockType,
    isOpenByDeepLink: Boolean = false
  ) : this(
    bundleOf(
      "UNLOCK_TYPE" to unlockType,
      "isOpenByDeepLink" to isOpenByDeepLink
    )
  )

  /**
   * The stored unlock type must be Serializable, or storing it in the bundle fails.
   */
  private val unlockType = args.getSerializable("UNLOCK_TYPE") as UnlockType
  private val openedByDeepLink = args.getBoolean("isOpenByDeepLink")

  private val binding by viewBinding(DialogBaseUnlockFreeBinding::bind)

  override fun createUi(view: View, uiJob: UiJob): ArchUi<UnlockState, NavEvent> = UnlockDialogUi(binding)

  override fun handleNavigation(nav: NavEvent) {
    when (nav) {
      is OpenPremium -> {
        // The dialog is popped before the next screen opens, so back does not return to it.
        router.popController(this@UnlockDialogController)
        router.open(PremiumController(UnlockToolsSubscription))
      }
      is OpenTargetEditor -> openController(TargetEditorContinue(nav.pictureId))
      is OpenScannerImport -> {
        router.popController(this@UnlockDialogController)
        router.open(ScannerImportController())
      }
      is CloseScreen -> close()
      is DismissDialog -> dismiss()
    }
  }

  /**
   * Requires the hosting activity to implement AdProvider, otherwise the cast throws.
   */
  override fun presenterProvider(): Presenter<UnlockModel, NavEvent> =
    PresenterFactory.create((activity as AdProvider).appComponent, unlockType)
}
