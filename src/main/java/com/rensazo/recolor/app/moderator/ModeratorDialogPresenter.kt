package com.rensazo.recolor.app.moderator

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.BanMessage
import com.rensazo.recolor.domain.model.UserMessage
import com.rensazo.recolor.domain.model.WarningMessage
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.Action
import unnamed.AuthInteractor
import unnamed.Dismiss
import unnamed.ModerationDone
import unnamed.Navigation
import unnamed.OkClick
import unnamed.Q00
import unnamed.Renderer
import unnamed.UserInteractor

internal class ModeratorDialogPresenter(
  private val authInteractor: AuthInteractor,
  private val userInteractor: UserInteractor,
  private val message: UserMessage
) : Presenter<Action, Any, UserMessage>() {
  override var state: UserMessage = message

  protected override suspend fun render(renderer: Renderer) {
    renderer(state)
  }

  override suspend fun Q00<Action>.present() {
    consumeEach {
      when (it) {
        is OkClick -> {
          // The branch follows the message given at construction, not the current state, so an OK
          // click on a warning marks it read and one on a ban logs the user out.
          when (message) {
            is WarningMessage -> {
              // Dismiss is sent only when the read succeeds, so on failure the dialog stays open.
              userInteractor.read(message.id).map { g(Dismiss) }
            }
            is BanMessage -> {
              authInteractor.logout().map { g(ModerationDone) }
            }
          }
        }
        is Navigation -> g(it)
      }
    }
  }
}
