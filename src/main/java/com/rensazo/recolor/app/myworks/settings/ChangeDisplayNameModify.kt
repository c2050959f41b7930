/*
 * Applies a new display name to the user held by a StateModifier without changing which load state
 * it is in, then publishes and stores it.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.DetailedUser
import unnamed.Failed
import unnamed.PresenterScope
import unnamed.Refreshing
import unnamed.StateModifier
import unnamed.Success

internal class ChangeDisplayNameModify(
  private val scope: PresenterScope,
  private val modifier: StateModifier<Lce<DetailedUser>>,
  private val displayName: String
) {
  // Updates the user in whichever state is held, publishes the reduced result, then stores the new state.
  suspend operator fun invoke() {
    // A Refreshing or Failed state keeps its extra and has previous rewrapped as Success with the
    // renamed copy; a null previous or null value passes through as null.
    val new = when (val oldState = modifier.state) {
      is Success -> Success(oldState.value?.copy(displayName = displayName))
      is Refreshing -> Refreshing(oldState.previous?.let { Success(it.value?.copy(displayName = displayName)) },
          oldState.extra)
      is Failed -> Failed(
          oldState.previous?.let { Success(it.value?.copy(displayName = displayName)) }, oldState.extra)
    }
    scope.publish(modifier.reducer()(new))
    modifier.setState(new)
  }
}
