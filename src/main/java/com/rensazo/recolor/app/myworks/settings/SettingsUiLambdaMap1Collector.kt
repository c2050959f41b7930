package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SettingsLambdaMap1Value

/**
 * One emission downstream per upstream emission; upstream errors pass through unchanged.
 */
class SettingsUiLambdaMap1Collector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    // Every upstream value is replaced by the same object.
    override suspend fun emit(value: Any?) {
      collector.emit(SettingsLambdaMap1Value)
    }
}
