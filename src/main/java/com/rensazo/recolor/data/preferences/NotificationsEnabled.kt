/*
 * Boolean key notifications in DefaultPrefs, the notifications on/off setting.
 */
package com.rensazo.recolor.data.preferences

object NotificationsEnabled: Pref<DefaultPrefs, Boolean>(key = "notifications")
