/*
 * Holds the analytics preferences and remote config repository that getShareRepo reads to build
 * the share repository.
 */
package com.rensazo.recolor.data.share

import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo

data class ShareRepoContext(val analyticsPrefs: AnalyticsPrefs,
                            val remoteConfigRepo: RemoteConfigRepo)
