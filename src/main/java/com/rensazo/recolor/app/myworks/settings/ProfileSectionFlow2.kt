/*
 * Wraps a Unit flow so that collecting it gives one EditProfileName event per upstream emission,
 * through ProfileSectionCollector2.
 */
package com.rensazo.recolor.app.myworks.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileSectionFlow2(private val upstream: Flow<Unit>) : Flow<ProfileEvent> {
  override suspend fun collect(collector: FlowCollector<ProfileEvent>) = upstream
    .collect(ProfileSectionCollector2(collector))
}
