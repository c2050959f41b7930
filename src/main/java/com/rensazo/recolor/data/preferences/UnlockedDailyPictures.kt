/*
 * UnlockedDailyPictures is a singleton String Pref in RetentionPrefs, named
 * "unlockedDailyPictures".
 */
package com.rensazo.recolor.data.preferences

object UnlockedDailyPictures : Pref<RetentionPrefs, String>("unlockedDailyPictures")
