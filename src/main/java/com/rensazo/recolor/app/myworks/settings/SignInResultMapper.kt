/*
 * Awaits a sign-in result; on success it sends the SignedIn effect to the presenter and returns
 * Right(Unit), on failure it returns the same Left with no effect.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import unnamed.Either
import unnamed.Left
import unnamed.PresenterScope
import unnamed.Right
import unnamed.SignedIn

class SignInResultMapper(
  private val deferred: DeferredEither<AppError, Unit>,
  private val presenter: PresenterScope
) {
  suspend operator fun invoke(): Either<AppError, Unit> =
    when (val e = deferred.await()) {
      is Right -> {
        // The effect goes out before Right is returned, so success reaches the caller only after
        // the presenter was told.
        presenter.sendEffect(SignedIn)
        Right(Unit)
      }
      is Left -> e
    }
}
