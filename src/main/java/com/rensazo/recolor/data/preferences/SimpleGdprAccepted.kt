/*
 * SimpleGdprAccepted is a singleton Boolean Pref in DefaultPrefs, named "simpleGdprAccepted".
 */
package com.rensazo.recolor.data.preferences

object SimpleGdprAccepted : Pref<DefaultPrefs, Boolean>("simpleGdprAccepted")
