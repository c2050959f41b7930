/*
 * Per-item Boolean key in EffectsPrefs, where the item string is the key.
 */
package com.rensazo.recolor.data.preferences

class AreEffectsUnlocked(item: String): Pref<EffectsPrefs, Boolean>(item)
