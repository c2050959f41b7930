/*
 * Per-item Boolean key in LegacyTokenPrefs, where the item name is the key.
 */
package com.rensazo.recolor.data.preferences

class LegacyIsUnlocked(itemName: String): Pref<LegacyTokenPrefs, Boolean>(itemName)
