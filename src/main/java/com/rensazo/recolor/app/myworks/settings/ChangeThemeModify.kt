/*
 * Swaps the profile theme on the user held by a StateModifier, preserving the load state, then
 * publishes the reduced view and stores the new state.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.ProfileTheme
import unnamed.Failed
import unnamed.PresenterScope
import unnamed.Refreshing
import unnamed.StateModifier
import unnamed.Success

internal class ChangeThemeModify(
  private val scope: PresenterScope,
  private val modifier: StateModifier<Lce<DetailedUser>>,
  private val theme: ProfileTheme
) {
  // Updates the user in whichever state is held, publishes the reduced result, then stores the new state.
  suspend operator fun invoke() {
    val new = when (val oldState = modifier.state) {
      is Success -> Success(oldState.value?.copy(theme = theme))
      is Refreshing -> Refreshing(oldState.previous?.let { Success(it.value?.copy(theme = theme)) },
          oldState.extra)
      is Failed -> Failed(oldState.previous?.let { Success(it.value?.copy(theme = theme)) },
          oldState.extra)
    }
    // The reducer is applied to new directly, so the published view does not depend on
    // modifier.state, which is only updated on the next line.
    scope.publish(modifier.reducer()(new))
    modifier.setState(new)
  }
}
