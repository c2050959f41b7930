/*
 * Holds the gift table and limits for local gifts, and exposes getGiftRepo, a reader that builds a
 * LocalGiftRepo from the retention prefs, notification scheduler and remote config of a
 * GiftRepoContext.
 */
@file:JvmName("LocalGiftRepoKt")

package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.util.collections.map.treeMapOf
import com.rensazo.recolor.domain.util.functional.reader.reading
import java.util.TreeMap

/**
 * A TreeMap keeps these entries ordered by their Double key, and 0.0 is the lowest key present.
 */
internal val GIFTS: TreeMap<Double, Gift> = treeMapOf(
    0.95 to Gift(10000L),
    0.75 to Gift(5000L),
    0.0 to Gift(3000L)
)

private const val MAX_SPEED_UPS = 3
private const val MAX_ADS_VIEWED = 15
private const val MAX_ADS_VIEWED_PERIOD_MILLIS = 24 * 60 * 60 * 1000L
private const val DURATION_HOURS = 6

fun getGiftRepo() = reading<GiftRepoContext, GiftRepo> {
    LocalGiftRepo(retentionPrefs, giftNotificationScheduler, remoteConfigRepo)
}
