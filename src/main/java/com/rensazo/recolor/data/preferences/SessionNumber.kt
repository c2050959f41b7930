/*
 * SessionNumber is a singleton Int Pref in DefaultPrefs, named "sessionNumber".
 */
package com.rensazo.recolor.data.preferences

object SessionNumber : Pref<DefaultPrefs, Int>("sessionNumber")
