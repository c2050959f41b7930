/*
 * Drives a moderation dialog for a single user message, which becomes the state and is rendered
 * once when a view attaches. Incoming intents are consumed one after another: an OK click acts
 * according to the message kind, while any view event is forwarded as navigation. A warning is
 * marked read and then dismissed, and a ban logs the user out and then reports moderation done.
 */
package com.rensazo.recolor.app.moderator

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.model.BanMessage
import com.rensazo.recolor.domain.model.UserMessage
import com.rensazo.recolor.domain.model.WarningMessage
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.Dismiss
import unnamed.ModerationDone
import unnamed.ModeratorIntent
import unnamed.ModeratorViewEvent
import unnamed.OkClick
import unnamed.UserManagementInteractor as UserInteractor

internal class ModeratorDialogPresenter(
  private val authInteractor: AuthInteractor,
  private val userInteractor: UserInteractor,
  private val message: UserMessage
) : Presenter<ModeratorIntent, UserMessage, ModeratorViewEvent>() {
  override var state: UserMessage = message

  override suspend fun doAttach(renderer: Input<UserMessage, ModeratorViewEvent>) {
    renderer.render(state)
  }

  override suspend fun start(w: IntentInput<ModeratorIntent, UserMessage, ModeratorViewEvent>) = with(w) {
    consumeEach {
      when (it) {
        is OkClick -> {
          // The branch depends on the constructor message rather than on state. Navigation is
          // chained through map on the call's result, so it only runs from that mapped branch.
          when (message) {
            is WarningMessage -> {
              userInteractor.markMessageRead(message.id).map { navigate(Dismiss) }
            }
            is BanMessage -> {
              authInteractor.logout().map { navigate(ModerationDone) }
            }
          }
        }
        is ModeratorViewEvent -> navigate(it)
      }
    }
  }
}
