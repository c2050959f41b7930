/*
 * Handles an error that needs gallery sign-in. It ends the saving state and navigates to sign-in.
 * It then re-raises the same error through the binding, so the enclosing computation still fails.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.coroutines.send
import unnamed.DelegatingMonadError
import unnamed.NavSignIn
import unnamed.PresenterScope
import unnamed.StateContext

internal class FinalizePresenterHasGallerySignIn(
  private val presenter: FinalizePresenter,
  private val scope: PresenterScope,
  private val binding: DelegatingMonadError
) : Function1<AppError, Any> {
  override fun invoke(p1: AppError): Any {
    send(presenter.stateChannel, StateContext.get(), FinalizePresenterHasGallerySignInModifyState(scope))
    scope.emit(NavSignIn)
    return binding.raiseError(p1)
  }
}
