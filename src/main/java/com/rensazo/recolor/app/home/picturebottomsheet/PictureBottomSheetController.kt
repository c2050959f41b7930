package com.rensazo.recolor.app.home.picturebottomsheet

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.deeplink.TargetEditorContinue
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.data.settings.isApi31OrLater
import com.rensazo.recolor.domain.model.ColoredPictureId
import kotlin.NoWhenBranchMatchedException
import unnamed.AdProvider
import unnamed.CoroutineJob
import unnamed.DialogChangeHandler
import unnamed.GoBackNav
import com.rensazo.recolor.R.layout as Layouts
import unnamed.LegacyChangeHandler
import unnamed.ModernChangeHandler
import unnamed.OpenEditorNav
import unnamed.PictureBottomSheetNav
import unnamed.PictureBottomsheetDialogBinding
import unnamed.PublishLimitNav
import unnamed.SignInNav
import unnamed.TaggedController
import unnamed.bundleOf
import unnamed.dismissOnBack
import unnamed.pushDialog
import unnamed.viewBinding

/**
 * Bottom sheet for one colored picture; everything it needs is read back from the args Bundle, so
 * the Bundle constructor must keep working when the controller is recreated.
 */
class PictureBottomSheetController(
  args: Bundle
) : ArchController(Layouts.picture_bottomsheet_dialog, args) {
  private val pictureId = ColoredPictureId(args.getLong("pictureId"))
  private val isOpenByDeepLink = args.getBoolean("isOpenByDeepLink")

  private val binding by viewBinding(PictureBottomsheetDialogBinding::bind)

  /**
   * Writes the same "pictureId" and "isOpenByDeepLink" keys the primary constructor reads;
   * renaming one side silently yields 0 or false.
   */
  constructor(pictureId: ColoredPictureId, isOpenByDeepLink: Boolean = false) :
      this(bundleOf("pictureId" to pictureId.value, "isOpenByDeepLink" to isOpenByDeepLink))

  override val presenter
    get() = create(
        (applicationContext!! as RecolorApplication).myWorksContext,
        pictureId,
        (activity as AdProvider).adManager().adSource()
    )

  override fun createUi(view: View, uiJob: CoroutineJob): PictureBottomSheetUi = PictureBottomSheetUi(binding)

  override fun handleNavigation(nav: PictureBottomSheetNav) {
    when (nav) {
      is GoBackNav -> goBack(nav.fromBack)
      is OpenEditorNav -> {
        // The sheet is removed before the editor is pushed, so going back from the editor skips
        // the sheet.
        router.popController(this)

        if (isOpenByDeepLink) {
          pushController(TargetEditorContinue(pictureId = nav.coloredPictureId))
        } else {
          // Captured before the push; this controller has already been popped.
          val router = router
          val editor = EditorController(nav.coloredPictureId)
          val tag = (editor as? TaggedController)?.transactionTag
          // One handler instance serves both push and pop, so the entry and exit animations match.
          val transition = if (isApi31OrLater()) ModernChangeHandler(false) else LegacyChangeHandler(false)

          val transaction = RouterTransaction.with(editor)
          // The editor only gets a transaction tag when it exposes one.
          if (tag != null) {
            transaction.tag(tag)
          }
          transaction.pushChangeHandler(transition)
          transaction.popChangeHandler(transition)
          router.pushController(transaction)
        }
      }
      SignInNav -> pushDialog(SignInOptionsController(), changeHandler = DialogChangeHandler(false))
      // The notify-me dialog is pushed before this sheet pops itself.
      PublishLimitNav -> {
        pushNotifyMeDialog(NotificationType.PUBLISH_LIMIT)
        router.popController(this)
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  override fun goBack(fromBack: Boolean) {
    // A back press dismisses through the dialog path; other closes pop this controller directly.
    if (fromBack) {
      dismissOnBack()
    } else {
      router.popController(this)
    }
  }
}
