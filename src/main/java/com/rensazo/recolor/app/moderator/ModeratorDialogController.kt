package com.rensazo.recolor.app.moderator

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.DialogModeratorBinding
import com.rensazo.recolor.domain.model.UserMessage
import kotlinx.coroutines.Job
import unnamed.ModeratorIntent
import unnamed.ModeratorState
import unnamed.ModeratorViewEvent
import unnamed.PushOptions
import unnamed.bundleOf
import unnamed.exitSignIn
import unnamed.pushDialog
import unnamed.removeDialog
import unnamed.signOutController
import unnamed.viewBinding

class ModeratorDialogController(args: Bundle) : ArchController<ModeratorIntent, ModeratorState, ModeratorViewEvent>(
  R.layout.dialog_moderator,
  args
) {

  /**
   * The message travels in the args bundle so the controller can be rebuilt from saved state with
   * it.
   */
  constructor(message: UserMessage) : this(bundleOf("MESSAGE" to message))

  /**
   * Reading it eagerly means a bundle without "MESSAGE" fails at construction instead of on first
   * use.
   */
  private val message = args.getSerializable("MESSAGE") as UserMessage

  private val binding by viewBinding(DialogModeratorBinding::bind)

  override fun handleNavigation(nav: ModeratorViewEvent) {
    when (nav) {
      ModeratorViewEvent.Dismiss -> {
        // The dialog is removed before leaving sign-in so the router never exits with the dialog
        // still on top.
        removeDialog()
        router.exitSignIn()
      }

      ModeratorViewEvent.SignOut -> {
        // Sign-out is stacked over this dialog rather than replacing it, so dismissing sign-out
        // returns here.
        pushDialog(
          (applicationContext!! as RecolorApplication).authContext
            .signOutController(applicationContext!! as RecolorApplication),
          options = PushOptions()
        )
      }

      ModeratorViewEvent.SignIn -> {
        // Removing first keeps the sign-in options from opening underneath this dialog.
        removeDialog()
        pushSignInOptions()
      }
    }.also { }
  }

  override fun createUi(view: View, uiJob: Job) = ModeratorDialogUi(binding)

  override fun presenterProvider(): Presenter<ModeratorIntent, ModeratorViewEvent, ModeratorState> =
    ModeratorPresenter.create((applicationContext!! as RecolorApplication).homeContext, message)
}
