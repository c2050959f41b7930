/*
 * Exposes getUnlockRepo, a reader that builds an UnlockRepoImpl by passing all six
 * UnlockRepoContext properties in their declared order.
 */
@file:JvmName("UnlockRepoImplKt")

package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.retention.UnlockRepo
import com.rensazo.recolor.domain.util.functional.reader.reading

private const val DELIMITER = ";"

fun getUnlockRepo() = reading<UnlockRepoContext, UnlockRepo> {
    UnlockRepoImpl(
        inAppBillingRepo,
        unlockedPrefs,
        palettePrefs,
        effectsPrefs,
        legacyTokenPrefs,
        retentionPrefs
    )
}
