/*
 * Per-item Boolean key in UnlockedPrefs, where the item string is the key.
 */
package com.rensazo.recolor.data.preferences

class IsUnlocked(item: String): Pref<UnlockedPrefs, Boolean>(item)
