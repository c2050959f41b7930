/*
 * Shows a picture's bottom sheet dialog and turns the navigation events from its presenter into
 * Conductor router moves. The picture id and the deep-link flag travel in the args Bundle: the
 * secondary constructor packs them, and the primary one reads them back, so the controller can be
 * rebuilt from its Bundle alone. ArchController drives presenterProvider, createUi and
 * renderState.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31OrLater
import com.rensazo.recolor.domain.model.ColoredPictureId
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Job as CoroutineJob
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as DialogChangeHandler
import com.rensazo.recolor.R.layout as Layouts
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler as LegacyChangeHandler
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as ModernChangeHandler
import unnamed.PictureBottomSheetBinding as PictureBottomsheetDialogBinding
import com.rensazo.recolor.app.util.conductor.Tagged as TaggedController
import androidx.core.os.bundleOf
import unnamed.removeDialog as dismissOnBack
import unnamed.push as pushController
import unnamed.pushDialog
import unnamed.viewBinding

class PictureBottomSheetController(
  args: Bundle
) : ArchController<PictureBottomSheetIntent, PictureBottomSheetState, PictureBottomSheetNav>(Layouts.picture_bottomsheet_dialog, args) {
  /**
   * Bundle.getLong returns 0 when the key is missing, so a controller built without the secondary
   * constructor gets picture id 0.
   */
  private val pictureId = ColoredPictureId(args.getLong("pictureId"))
  private val isOpenByDeepLink = args.getBoolean("isOpenByDeepLink")

  private val binding by viewBinding(PictureBottomsheetDialogBinding::bind)

  constructor(pictureId: ColoredPictureId, isOpenByDeepLink: Boolean = false) :
      this(bundleOf("pictureId" to pictureId.value, "isOpenByDeepLink" to isOpenByDeepLink))

  /**
   * This throws if the controller has no application context yet, or if the application is not a
   * RecolorApplication.
   */
  override fun presenterProvider() = pictureBottomSheetPresenter(
        (applicationContext!! as RecolorApplication).myWorksContext,
        pictureId
    )

  override fun createUi(view: View, uiJob: CoroutineJob): PictureBottomSheetUi = PictureBottomSheetUi(binding)

  override fun renderState(nav: PictureBottomSheetNav) {
    when (nav) {
      // Both cases close only the sheet, through the pop branch of goBack.
      Cancel, is ColorDuplicated -> goBack(false)
      ContinueColoring -> {
        // The sheet is popped before the editor is pushed, so Back from the editor does not return
        // to this sheet.
        router.popController(this)

        if (isOpenByDeepLink) {
          // When opened by a deep link, the editor is pushed with the helper's own transition.
          pushController(EditorController(pictureId))
        } else {
          val router = router
          val editor = EditorController(pictureId)
          // A tag is set on the transaction only when the editor implements Tagged.
          val tag = (editor as? TaggedController)?.tag
          // The same handler animates both push and pop: a fade on API 31 or later, a horizontal
          // slide otherwise.
          val transition = if (isApi31OrLater()) ModernChangeHandler(false) else LegacyChangeHandler(false)

          val transaction = RouterTransaction.with(editor)
          if (tag != null) {
            transaction.tag(tag)
          }
          transaction.pushChangeHandler(transition)
          transaction.popChangeHandler(transition)
          router.pushController(transaction)
        }
      }
      SignIn -> pushDialog(SignInOptionsController(), changeHandler = DialogChangeHandler(false))
      Premium -> {
        pushNotifyMeDialog(NotificationType.PUBLISH_LIMIT)
        router.popController(this)
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * fromBack true removes the sheet through the dialog helper; any other close pops it from the
   * router.
   */
  override fun goBack(fromBack: Boolean) {
    if (fromBack) {
      dismissOnBack()
    } else {
      router.popController(this)
    }
  }
}
