/*
 * Maps a Boolean flow to ShowTitlesChanged values; each collect call collects the upstream anew
 * through a fresh SettingsMapCollector4.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ShowTitlesChanged

class SettingsMapFlow4(private val upstream: Flow<Boolean>) : Flow<ShowTitlesChanged> {
  override suspend fun collect(collector: FlowCollector<ShowTitlesChanged>) {
    upstream.collect(SettingsMapCollector4(collector))
  }
}
