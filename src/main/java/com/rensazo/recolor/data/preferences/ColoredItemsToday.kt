/*
 * String key coloredItemsToday in LibraryPrefs, a String value and not an Int.
 */
package com.rensazo.recolor.data.preferences

object ColoredItemsToday: Pref<LibraryPrefs, String>(key = "coloredItemsToday")
