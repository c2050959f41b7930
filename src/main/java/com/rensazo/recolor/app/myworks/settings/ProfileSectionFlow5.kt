/*
 * Wraps a Unit flow so that collecting it gives one ShowFollowing event per upstream emission,
 * through ProfileSectionCollector5.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileSectionFlow5(private val upstream: Flow<Unit>) : Flow<ProfileEvent> {
  override suspend fun collect(collector: FlowCollector<ProfileEvent>) = upstream
    .collect(ProfileSectionCollector5(collector))
}
