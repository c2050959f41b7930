/*
 * Maps a Boolean flow to AutoSaveChanged; each collect call collects the upstream anew through a
 * fresh SettingsMapCollector3.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AutoSaveChanged

class SettingsMapFlow3(private val upstream: Flow<Boolean>) : Flow<AutoSaveChanged> {
  override suspend fun collect(collector: FlowCollector<AutoSaveChanged>) {
    upstream.collect(SettingsMapCollector3(collector))
  }
}
