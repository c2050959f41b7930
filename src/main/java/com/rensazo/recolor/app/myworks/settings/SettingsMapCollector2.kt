/*
 * Maps every Unit from upstream to the SecondClickEvent object and passes it straight to the
 * downstream collector.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SecondClickEvent

class SettingsMapCollector2(private val downstream: FlowCollector<SecondClickEvent>) :
    FlowCollector<Unit> {
  override suspend fun emit(value: Unit) = downstream.emit(SecondClickEvent)
}
