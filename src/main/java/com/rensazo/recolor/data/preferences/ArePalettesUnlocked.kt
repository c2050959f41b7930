/*
 * Per-item Boolean key in PalettePrefs, where the item string is the key.
 */
package com.rensazo.recolor.data.preferences

class ArePalettesUnlocked(item: String): Pref<PalettePrefs, Boolean>(item)
