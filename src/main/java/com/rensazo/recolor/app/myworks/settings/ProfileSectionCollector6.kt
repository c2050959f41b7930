/*
 * Turns each Unit received from upstream into a SignOut event for the downstream collector.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.FlowCollector

class ProfileSectionCollector6(private val downstream: FlowCollector<ProfileEvent>) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) = downstream.emit(SignOut)
}
