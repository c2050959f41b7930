/*
 * On publish failure, copies the state with saving turned off and the error set, pushes the copy
 * to the scope and returns it.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.model.AppError
import unnamed.FinalizeState
import unnamed.PresenterScope

internal class FinalizePresenterHandlePublishLambda26(
  private val presenter: FinalizePresenter,
  private val error: AppError,
  private val scope: PresenterScope
) : Function1<FinalizeState, FinalizeState> {
  override fun invoke(it: FinalizeState): FinalizeState {
    // Built from the presenter's current state, not from the passed one.
    val m = presenter.state.copy(
      isSaveInProgress = false,
      error = error
    )
    scope.setState(m)
    return m
  }
}
