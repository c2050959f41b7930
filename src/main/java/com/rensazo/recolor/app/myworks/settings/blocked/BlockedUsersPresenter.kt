package com.rensazo.recolor.app.myworks.settings.blocked

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.InitScope
import com.rensazo.recolor.app.util.arch.Intent
import com.rensazo.recolor.app.util.arch.PresentScope
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.domain.moderation.ModerationRepo
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach

class BlockedUsersPresenter(
  moderationRepo: ModerationRepo,
  private val moderationInteractor: ModerationInteractor
) : Presenter() {
  override var state: Lce<List<BlockedUserUi>> = Lce.Loading()

  private val blockedState = moderationRepo.source().state { it }

  override suspend fun init(scope: InitScope) {
    scope.refresh(blockedState)
  }

  override suspend fun present(scope: PresentScope) {
    // Intents are handled one at a time, in the order received.
    scope.consumeEach { intent ->
      when (intent) {
        is Intent.Forward -> scope.send(intent)
        is Intent.BlockUser -> DeferredEither.comprehension {
          // The cached list is changed only after the block call succeeds; a failure ends the
          // comprehension before the launch below.
          !moderationInteractor.block(intent.user.id)

          // Drop the user from the cached list and publish the updated state
          launch(Dispatchers.Default) {
            val previous = blockedState.state
            val newState = when (previous) {
              is Lce.Data -> {
                // List minus drops the first element equal to the user, so removal depends on
                // BlockedUserUi equality; if none matches, the list is unchanged.
                Lce.Data(previous.data - intent.user)
              }
              is Lce.Loading -> {
                // A list cached during loading loses the user too, so a blocked user does not
                // reappear when the old content is shown.
                Lce.Loading(previous.content?.let { Lce.Data(it.data - intent.user) }, previous.error)
              }
              is Lce.Error -> {
                // The error is kept as is; only the cached content is trimmed.
                Lce.Error(previous.content?.let { Lce.Data(it.data - intent.user) }, previous.error)
              }
            }

            val transformedState = blockedState.transform(newState)
            scope.publish(transformedState)
            blockedState.updateState(newState)
          }

          pure(Unit)
        }
        Intent.Refresh -> scope.refresh(blockedState)
        Intent.LoadMore -> scope.loadMore(blockedState)
      }
    }
  }
}
