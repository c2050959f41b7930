/*
 * String key coloredCategories in LibraryPrefs, separate from the colored item keys.
 */
package com.rensazo.recolor.data.preferences

object ColoredCategories: Pref<LibraryPrefs, String>(key = "coloredCategories")
