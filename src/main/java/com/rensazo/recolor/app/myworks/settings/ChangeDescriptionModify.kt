/*
 * Applies a new description to the user held by a StateModifier, keeping its load state, then
 * publishes and stores the result.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.DetailedUser
import unnamed.Failed
import unnamed.PresenterScope
import unnamed.Refreshing
import unnamed.StateModifier
import unnamed.Success

internal class ChangeDescriptionModify(
  private val scope: PresenterScope,
  private val modifier: StateModifier<Lce<DetailedUser>>,
  private val description: String
) {
  // Updates the user in whichever state is held, publishes the reduced result, then stores the new state.
  suspend operator fun invoke() {
    // The when has no else, so these are the only variants; Failed(Success(u), e) becomes
    // Failed(Success(u with the description), e), while a null previous or value stays null.
    val new = when (val oldState = modifier.state) {
      is Success -> Success(oldState.value?.copy(description = description))
      is Refreshing -> Refreshing(oldState.previous?.let { Success(it.value?.copy(description = description)) },
          oldState.extra)
      is Failed -> Failed(oldState.previous?.let { Success(it.value?.copy(description = description)) },
          oldState.extra)
    }
    scope.publish(modifier.reducer()(new))
    modifier.setState(new)
  }
}
