/*
 * Boolean key unlockedIsMigrated in LegacyTokenPrefs, a flag for the old unlock keys.
 */
package com.rensazo.recolor.data.preferences

object LegacyUnlockedIsMigrated: Pref<LegacyTokenPrefs, Boolean>(key = "unlockedIsMigrated")
