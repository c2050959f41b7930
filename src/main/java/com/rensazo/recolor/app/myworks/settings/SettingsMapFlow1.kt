/*
 * Maps a Unit flow to FirstClickEvent; each collect call collects the upstream anew through a
 * fresh SettingsMapCollector1.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FirstClickEvent

class SettingsMapFlow1(private val upstream: Flow<Unit>) : Flow<FirstClickEvent> {
  override suspend fun collect(collector: FlowCollector<FirstClickEvent>) {
    upstream.collect(SettingsMapCollector1(collector))
  }
}
