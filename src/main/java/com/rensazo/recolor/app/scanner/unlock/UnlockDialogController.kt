/*
 * Hosts the unlock dialog. An UnlockType and a deep-link flag are packed into the args Bundle and
 * read back when the controller is built, and the UnlockType goes to the presenter. renderState
 * turns the presenter's navigation events into router moves: leaving this dialog for the premium
 * or scanner-import screen, opening the target editor, or closing.
 */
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
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.scanner.unlock.GoBack as CloseScreen
import unnamed.DialogBaseUnlockFreeBinding
import unnamed.DismissDialog
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogNav as NavEvent
import com.rensazo.recolor.app.scanner.unlock.ForwardToImport as OpenScannerImport
import unnamed.OpenTargetEditor
import com.rensazo.recolor.R
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf
import unnamed.removeDialog as close
import unnamed.push as open
import unnamed.viewBinding

class UnlockDialogController(args: Bundle) : ArchController<UnlockDialogIntent, UnlockDialogState, NavEvent>(R.layout.dialog_base_unlock_free, args) {
  /**
   * Writes both values under the keys the property initializers read, so they survive the Bundle
   * round-trip.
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
   * A missing or non-UnlockType entry makes this cast throw.
   */
  private val unlockType = args.getSerializable("UNLOCK_TYPE") as UnlockType
  /**
   * getBoolean gives false when the key is absent.
   */
  private val openedByDeepLink = args.getBoolean("isOpenByDeepLink")

  private val binding by viewBinding(DialogBaseUnlockFreeBinding::bind)

  override fun createUi(view: View, uiJob: UiJob): ArchUi<UnlockDialogIntent, UnlockDialogState> = UnlockDialogUi(binding)

  override fun renderState(nav: NavEvent) {
    when (nav) {
      is UnlockWithSubscription -> {
        // Popping first replaces the dialog with the premium screen instead of leaving it
        // underneath.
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
   * The hosting activity must implement AdProvider, or this cast throws.
   */
  override fun presenterProvider(): Presenter<UnlockDialogIntent, UnlockDialogState, NavEvent> =
    unlockDialogPresenter(activity as AdProvider, unlockType)
}
