/*
 * On publish success, copies the presenter's current state with saving turned off, pushes it to
 * the scope and returns it; the passed state is not used.
 */
package com.rensazo.recolor.app.finalize

import unnamed.FinalizeState
import unnamed.PresenterScope

internal class FinalizePresenterHandlePublishLambda29(
  private val presenter: FinalizePresenter,
  private val scope: PresenterScope
) : Function1<FinalizeState, FinalizeState> {
  override fun invoke(it: FinalizeState): FinalizeState {
    val m = presenter.state.copy(
      isSaveInProgress = false
    )
    scope.setState(m)
    return m
  }
}
