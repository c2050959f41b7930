/*
 * Maps every Unit from upstream to the FifthClickEvent object and passes it straight to the
 * downstream collector.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FifthClickEvent

class SettingsMapCollector5(private val downstream: FlowCollector<FifthClickEvent>) :
    FlowCollector<Unit> {
  override suspend fun emit(value: Unit) = downstream.emit(FifthClickEvent)
}
