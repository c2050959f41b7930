/*
 * Gives any Context its system NotificationManager, looked up on each read.
 */
package com.rensazo.recolor.app.notifications

import android.app.NotificationManager
import android.content.Context

val Context.notificationManager: NotificationManager
  get() = getSystemService(NotificationManager::class.java)
