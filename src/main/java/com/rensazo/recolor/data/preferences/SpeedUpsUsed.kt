/*
 * SpeedUpsUsed is a singleton Int Pref in RetentionPrefs, named "speedUpsUsed".
 */
package com.rensazo.recolor.data.preferences

object SpeedUpsUsed : Pref<RetentionPrefs, Int>("speedUpsUsed")
