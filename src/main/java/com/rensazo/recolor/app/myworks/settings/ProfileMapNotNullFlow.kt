/*
 * Maps Unit ticks to ProfileItem values; each collect starts a fresh upstream collection through
 * ProfileMapNotNullCollector, so settingsUi is read again on every tick.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileItem

class ProfileMapNotNullFlow(
    private val upstream: Flow<Unit>,
    private val settingsUi: SettingsUi,
) : Flow<ProfileItem> {
  override suspend fun collect(collector: FlowCollector<ProfileItem>) {
    upstream.collect(ProfileMapNotNullCollector(collector, settingsUi))
  }
}
