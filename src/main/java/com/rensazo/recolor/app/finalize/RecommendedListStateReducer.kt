/*
 * Reducer that puts the given Lce in recommendedListState and keeps every other field of the
 * state.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.presentation.Lce

private object RecommendedListStateReducer : Function2<FinalizeState, Lce, FinalizeState> {
  override fun invoke(state: FinalizeState, it: Lce): FinalizeState =
    state.copy(recommendedListState = it)
}
