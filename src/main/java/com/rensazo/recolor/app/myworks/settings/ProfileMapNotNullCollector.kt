/*
 * On each upstream tick, reads settingsUi's current state and emits a ProfileItem of its data; a
 * null state, load state, successOrNull result or data skips that tick.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileItem
import unnamed.successOrNull

class ProfileMapNotNullCollector(
    private val downstream: FlowCollector<ProfileItem>,
    private val settingsUi: SettingsUi,
) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    settingsUi.state
        ?.loadState
        ?.let(::successOrNull)
        ?.data
        ?.let {
          downstream.emit(ProfileItem(it))
        }
  }
}
