/*
 * Long key lastSession in DefaultPrefs, paired with firstSession.
 */
package com.rensazo.recolor.data.preferences

object LastSession: Pref<DefaultPrefs, Long>(key = "lastSession")
