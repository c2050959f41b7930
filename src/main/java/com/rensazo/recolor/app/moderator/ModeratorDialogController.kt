/*
 * Shows a moderator's UserMessage as a dialog and turns the presenter's navigation events into
 * router actions. The message travels in the controller's Bundle under "MESSAGE", so the same
 * value is read back at construction and handed to ModeratorDialogPresenter along with the
 * application's auth and user-management interactors. Dismiss and ModerationDone both remove the
 * dialog before their next step, leaving sign-in or opening sign-in options respectively, while
 * ViewGuidelines keeps it.
 */
package com.rensazo.recolor.app.moderator

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.myworks.settings.guidelines.getGuidelinesController
import unnamed.ModeratorDialogBinding as DialogModeratorBinding
import com.rensazo.recolor.domain.model.UserMessage
import kotlinx.coroutines.Job
import unnamed.ModeratorIntent
import com.rensazo.recolor.domain.model.UserMessage as ModeratorState
import unnamed.ModeratorViewEvent
import unnamed.Dismiss
import unnamed.ModerationDone
import unnamed.ViewGuidelines
import unnamed.PushOptions
import androidx.core.os.bundleOf
import com.rensazo.recolor.app.signin.dismissSignIn as exitSignIn
import unnamed.pushDialog
import unnamed.removeDialog
import unnamed.viewBinding

class ModeratorDialogController(args: Bundle) : ArchController<ModeratorIntent, ModeratorState, ModeratorViewEvent>(
  R.layout.dialog_moderator,
  args
) {

  /**
   * Packs the message into the args Bundle so that the primary constructor can read it back, which
   * means UserMessage must be Serializable.
   */
  constructor(message: UserMessage) : this(bundleOf("MESSAGE" to message))

  /**
   * Throws at construction if the key is missing or holds another type.
   */
  private val message = args.getSerializable("MESSAGE") as UserMessage

  private val binding by viewBinding(DialogModeratorBinding::bind)

  override fun renderState(nav: ModeratorViewEvent) {
    when (nav) {
      Dismiss -> {
        // The dialog is removed before exitSignIn runs on the router.
        removeDialog()
        router.exitSignIn()
      }

      ViewGuidelines -> {
        // The guidelines are stacked over this dialog rather than replacing it, so closing them
        // returns here.
        pushDialog(
          getGuidelinesController(applicationContext!!)
            .run((applicationContext!! as RecolorApplication).appContext),
          options = PushOptions()
        )
      }

      ModerationDone -> {
        // The ban's sign-out is done (the presenter logs out). Removing first keeps the sign-in
        // options from opening underneath this dialog.
        removeDialog()
        pushSignInOptions()
      }
    }.also { }
  }

  override fun createUi(view: View, uiJob: Job) = ModeratorDialogUi(binding)

  override fun presenterProvider(): Presenter<ModeratorIntent, ModeratorState, ModeratorViewEvent> =
    with(applicationContext!! as RecolorApplication) { ModeratorDialogPresenter(authInteractor, userManagementInteractor, message) }
}
