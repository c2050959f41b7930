/*
 * Awaits a sign-out result; a Left is returned as is, while on success a SignOutStateUpdate bound
 * to the scope is sent on the presenter's state channel before Right(Unit) is returned.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.coroutines.send
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import unnamed.ContextProvider
import unnamed.Either
import unnamed.Left
import unnamed.PresenterScope
import unnamed.Right

class SignOutResultMapper(
  private val deferred: DeferredEither<AppError, Unit>,
  private val presenter: SettingsPresenter,
  private val scope: PresenterScope
) {
  suspend operator fun invoke(): Either<AppError, Unit> =
    when (val e = deferred.await()) {
      is Left -> e
      is Right -> {
        // Only the update function is sent, so the state changes when the channel's reader applies
        // it, not here.
        presenter.stateChannel.send(ContextProvider.context(), SignOutStateUpdate(scope))
        Right(Unit)
      }
    }
}
