/*
 * String key lastNewsUrl in DefaultPrefs, holding the last news URL shown.
 */
package com.rensazo.recolor.data.preferences

object LastNewsUrlDisplayed: Pref<DefaultPrefs, String>(key = "lastNewsUrl")
