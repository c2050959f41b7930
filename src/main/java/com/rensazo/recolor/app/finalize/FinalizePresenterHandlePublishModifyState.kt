/*
 * Marks a save as started: copies the given state with the saving flag set, pushes it to the scope
 * and returns it.
 */
package com.rensazo.recolor.app.finalize

import unnamed.FinalizeState
import unnamed.PresenterScope

internal class FinalizePresenterHandlePublishModifyState(
  private val scope: PresenterScope
) : Function1<FinalizeState, FinalizeState> {
  override fun invoke(it: FinalizeState): FinalizeState {
    val m = it.copy(
      isSaveInProgress = true
    )
    scope.setState(m)
    return m
  }
}
