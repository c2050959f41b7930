/*
 * Wraps a flow so each upstream item reaches the collector as the fixed SettingsSectionMap7Value
 * instead.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUiInitSettingsSectionMap7(private val source: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    source.collect(SettingsUiInitSettingsSectionMap7Collector(collector))
  }
}
