/*
 * Maps a Unit flow to FifthClickEvent; each collect call collects the upstream anew through a
 * fresh SettingsMapCollector5.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FifthClickEvent

class SettingsMapFlow5(private val upstream: Flow<Unit>) : Flow<FifthClickEvent> {
  override suspend fun collect(collector: FlowCollector<FifthClickEvent>) {
    upstream.collect(SettingsMapCollector5(collector))
  }
}
