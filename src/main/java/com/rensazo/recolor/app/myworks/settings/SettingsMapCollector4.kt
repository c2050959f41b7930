/*
 * Wraps each Boolean from upstream in a ShowTitlesChanged carrying that same value and emits it
 * downstream.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ShowTitlesChanged

class SettingsMapCollector4(private val downstream: FlowCollector<ShowTitlesChanged>) :
    FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) = downstream.emit(ShowTitlesChanged(value))
}
