/*
 * ScanTime is a singleton Long Pref in ScannerPrefs, named "scanTime".
 */
package com.rensazo.recolor.data.preferences

object ScanTime : Pref<ScannerPrefs, Long>("scanTime")
