/*
 * Wraps a flow so each upstream item reaches the collector as the fixed SettingsLambdaMap1Value.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsUiLambdaMap1(private val source: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    source.collect(SettingsUiLambdaMap1Collector(collector))
  }
}
