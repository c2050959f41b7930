package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce

/**
 * Rebuilds the current Lce state around the new flag while keeping its kind, progress or error; a
 * Refreshing or Failed state without content stays without content.
 */
private suspend fun SettingsPresenter.applyThumbnailInversion(scopeState: StateScope, enabled: Boolean) {
  val newState = when (val state = scopeState.state) {
    is Lce.Content -> Lce.Content(enabled)
    is Lce.Refreshing -> Lce.Refreshing(
    state.content?.let { Lce.Content(enabled) }, state.progress)
    is Lce.Failed -> Lce.Failed(state.content?.let { Lce.Content(enabled) }, state.error)
  }
  // Publish the transformed state before storing the new one in the scope.
  setState(scopeState.transform(newState))
  // Storing only after setState keeps the scope on its old state until the new one is published.
  scopeState.update(newState)
}
