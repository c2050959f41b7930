/*
 * Clears the saving flag on the given state, pushes the copy to the scope and returns it.
 */
package com.rensazo.recolor.app.finalize

import unnamed.FinalizeState
import unnamed.PresenterScope

internal class FinalizePresenterHasGallerySignInModifyState(
  private val scope: PresenterScope
) : Function1<FinalizeState, FinalizeState> {
  override fun invoke(it: FinalizeState): FinalizeState {
    val m = it.copy(
      isSaveInProgress = false
    )
    scope.setState(m)
    return m
  }
}
