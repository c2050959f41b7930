/*
 * String key coloredItems in LibraryPrefs, stored as one plain string.
 */
package com.rensazo.recolor.data.preferences

object ColoredItems: Pref<LibraryPrefs, String>(key = "coloredItems")
