/*
 * Wraps each Boolean from upstream in an AutoSaveChanged carrying that same value and emits it
 * downstream.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AutoSaveChanged

class SettingsMapCollector3(private val downstream: FlowCollector<AutoSaveChanged>) :
    FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) = downstream.emit(AutoSaveChanged(value))
}
