/*
 * Builds a notification, first registering a high-importance channel on Android O and later, then
 * applies the given fields and an optional builder block. notify posts a built notification under
 * an id through NotificationManagerCompat.
 */
package com.rensazo.recolor.app.util.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.widget.RemoteViews

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.system.getSystemService

// marks "no color set"
private const val NO_ID = -1

fun Context.notification(
  channelId: String,
  channelName: String,
  title: String,
  text: String,
  @DrawableRes smallIcon: Int = R.mipmap.ic_launcher_foreground,
  largeIcon: Bitmap? = null,
  info: String? = null,
  @ColorInt color: Int = NO_ID,
  intent: PendingIntent? = null,
  content: RemoteViews? = null,
  autoCancel: Boolean = false,
  block: NotificationCompat.Builder.() -> Unit = {}
): Notification {
  // The channel is registered on every call, before the builder runs, because on API 26 and later
  // the builder's channel id must name a registered channel.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    NotificationChannel(
      channelId,
      channelName,
      NotificationManager.IMPORTANCE_HIGH
    ).also { getSystemService<NotificationManager>().createNotificationChannel(it) }
  }

  return NotificationCompat.Builder(this, channelId).apply {
    setContentTitle(title)
    setContentText(text)
    setSmallIcon(smallIcon)
    setAutoCancel(autoCancel)

    largeIcon?.let { setLargeIcon(it) }

    // A color equal to NO_ID (-1, which as ARGB is opaque white) is treated as unset and skipped.
    if (color != NO_ID) {
      setColor(color)
    }
    info?.let { setContentInfo(it) }
    intent?.let { setContentIntent(it) }
    content?.let { setContent(it) }

    // The caller's block runs last, so it can override any field set above.
    block()
  }.build()
}

fun Context.notify(id: Int, notification: Notification) {
  NotificationManagerCompat.from(this).notify(id, notification)
}
