/*
 * Long key coloredItemsFrom in LibraryPrefs, kept next to the colored item counters.
 */
package com.rensazo.recolor.data.preferences

object ColoredItemsFrom: Pref<LibraryPrefs, Long>(key = "coloredItemsFrom")
