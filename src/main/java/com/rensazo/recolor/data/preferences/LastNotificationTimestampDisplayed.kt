/*
 * Long key lastNotificationTimestamp in DefaultPrefs for the last notification shown.
 */
package com.rensazo.recolor.data.preferences

object LastNotificationTimestampDisplayed: Pref<DefaultPrefs, Long>(key = "lastNotificationTimestamp")
