/*
 * Bundles the billing repository and preference stores that getUnlockRepo reads as its receiver to
 * build an UnlockRepoImpl. The class only holds these references and does no work itself.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.preferences.EffectsPrefs
import com.rensazo.recolor.data.preferences.LegacyTokenPrefs
import com.rensazo.recolor.data.preferences.PalettePrefs
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.data.preferences.UnlockedPrefs
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * Each property is a public val so that the reader lambda can reach it directly.
 */
class UnlockRepoContext(
    val inAppBillingRepo: InAppBillingRepo,
    val unlockedPrefs: UnlockedPrefs,
    val palettePrefs: PalettePrefs,
    val effectsPrefs: EffectsPrefs,
    val legacyTokenPrefs: LegacyTokenPrefs,
    val retentionPrefs: RetentionPrefs
)
