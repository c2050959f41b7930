/*
 * Puts the enabled flag into whatever content the current state holds, keeping any reload progress
 * or error, shows the transformed state through the presenter and only then commits it.
 */
package com.rensazo.recolor.app.myworks.settings

import unnamed.Failed
import unnamed.Loaded
import unnamed.PresenterScope
import unnamed.Reloading
import unnamed.StateModifier

class NotificationsToggleModifier(
  private val presenter: PresenterScope,
  private val modify: StateModifier,
  private val enabled: Boolean
) {
  suspend operator fun invoke() {
    val reduced = when (val state = modify.state) {
      is Loaded -> Loaded(enabled)
      is Reloading -> Reloading(state.content?.let { Loaded(enabled) }, state.progress)
      is Failed -> Failed(state.content?.let { Loaded(enabled) }, state.error)
    }

    val uiState = modify.transform(reduced)
    presenter.setState(uiState)

    modify.commit(reduced)
  }
}
