/*
 * Boolean key creditsIsMigrated in LegacyTokenPrefs, a flag for the old credit balance.
 */
package com.rensazo.recolor.data.preferences

object LegacyCreditsIsMigrated: Pref<LegacyTokenPrefs, Boolean>(key = "creditsIsMigrated")
