/*
 * State update that sets the account state to Loaded(null) and, each time it is applied, also
 * pushes the result to the presenter scope.
 */
package com.rensazo.recolor.app.myworks.settings

import unnamed.Loaded
import unnamed.PresenterScope
import unnamed.SettingsState

class SignOutStateUpdate(
  private val scope: PresenterScope
) : (SettingsState) -> SettingsState {
  override operator fun invoke(state: SettingsState) =
    state.copy(accountState = Loaded(null))
      .also { scope.setState(it) }
}
