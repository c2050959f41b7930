/*
 * Long key firstSession in DefaultPrefs, paired with lastSession.
 */
package com.rensazo.recolor.data.preferences

object FirstSession: Pref<DefaultPrefs, Long>(key = "firstSession")
