/*
 * Maps a Unit flow to SecondClickEvent; each collect call collects the upstream anew through a
 * fresh SettingsMapCollector2.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SecondClickEvent

class SettingsMapFlow2(private val upstream: Flow<Unit>) : Flow<SecondClickEvent> {
  override suspend fun collect(collector: FlowCollector<SecondClickEvent>) {
    upstream.collect(SettingsMapCollector2(collector))
  }
}
