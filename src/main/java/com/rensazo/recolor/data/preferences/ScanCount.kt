/*
 * ScanCount is a singleton Int Pref in ScannerPrefs, named "scanCount".
 */
package com.rensazo.recolor.data.preferences

object ScanCount : Pref<ScannerPrefs, Int>("scanCount")
