package com.rensazo.recolor.app.myworks.settings.blocked

import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.domain.moderation.ModerationRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.consumeEach

class BlockedUsersPresenter(
  moderationRepo: ModerationRepo,
  private val moderationInteractor: ModerationInteractor
) : Presenter<BlockedUsersIntent, Lce<AppError, List<User>>, BlockedUsersNav>() {
  override var state: Lce<AppError, List<User>> = Loading()

  // The users unblocked on this screen: the cached list drops them on update.
  private val unblocked = mutableSetOf<User>()

  private val blockedState = moderationRepo.blocked().state(
    update = { users -> CompletableDeferred(Right(users - unblocked)) }
  ) { it }

  override suspend fun doAttach(rz: Input<Lce<AppError, List<User>>, BlockedUsersNav>) = with(rz) {
    blockedState.refresh()
  }

  override suspend fun start(w: IntentInput<BlockedUsersIntent, Lce<AppError, List<User>>, BlockedUsersNav>) = with(w) {
    // Intents are handled one at a time, in the order received.
    consumeEach { intent ->
      when (intent) {
        is BlockedUsersNav -> navigate(intent)
        is UnblockUser -> DeferredEither {
          // The cached list is changed only after the unblock call succeeds; a failure ends the
          // block before the update below.
          DeferredEither(moderationInteractor.block(false, intent.user.id)).bind()

          // Drop the user from the cached list (loaded, loading or failed) and publish it
          unblocked += intent.user
          blockedState.update()

          pure(Unit)
        }
        Refresh -> blockedState.refresh()
        LoadMore -> blockedState.loadMore()
      }
    }
  }
}

/** The blocked users presenter over the My Works context's moderation repo and interactor. */
internal fun MyWorksContext.create() = BlockedUsersPresenter(moderationRepo, moderationInteractor)
