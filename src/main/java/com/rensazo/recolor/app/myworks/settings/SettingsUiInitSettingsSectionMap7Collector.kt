package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SettingsSectionMap7Value

/**
 * Forwards one emission per upstream value, keeping the source's count, order and completion.
 */
class SettingsUiInitSettingsSectionMap7Collector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    // Every upstream value is replaced by the same object.
    override suspend fun emit(value: Any?) {
      collector.emit(SettingsSectionMap7Value)
    }
}
