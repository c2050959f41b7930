/*
 * Maps every Unit from upstream to the FirstClickEvent object and passes it straight to the
 * downstream collector.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FirstClickEvent

class SettingsMapCollector1(private val downstream: FlowCollector<FirstClickEvent>) :
    FlowCollector<Unit> {
  override suspend fun emit(value: Unit) = downstream.emit(FirstClickEvent)
}
