package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SettingsSectionMap6Value

/**
 * Forwards every emission downstream, so emission count and completion follow the source exactly.
 */
class SettingsUiInitSettingsSectionMap6Collector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    // Every upstream value is replaced by the same object.
    override suspend fun emit(value: Any?) {
      collector.emit(SettingsSectionMap6Value)
    }
}
