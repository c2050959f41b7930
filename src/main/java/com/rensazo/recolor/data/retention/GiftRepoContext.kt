/*
 * Bundles the legacy token and retention preferences, the gift notification scheduler and remote
 * config into one immutable holder.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.preferences.LegacyTokenPrefs
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo

/**
 * All four properties are public and set only through the constructor.
 */
class GiftRepoContext(
    val legacyTokenPrefs: LegacyTokenPrefs,
    val retentionPrefs: RetentionPrefs,
    val giftNotificationScheduler: GiftNotificationScheduler,
    val remoteConfigRepo: RemoteConfigRepo,
)
