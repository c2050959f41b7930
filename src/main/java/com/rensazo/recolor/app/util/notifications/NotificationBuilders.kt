/*
 * Each helper calls one NotificationCompat.Builder setter and returns that same builder, so the
 * calls chain just as the setters do.
 */
package com.rensazo.recolor.app.util.notifications

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

// Short forms of NotificationCompat.Builder's setters, as the notification jobs chain them.

fun NotificationCompat.Builder.title(title: CharSequence): NotificationCompat.Builder = setContentTitle(title)

fun NotificationCompat.Builder.text(text: CharSequence): NotificationCompat.Builder = setContentText(text)

/**
 * A notification needs a small icon before it can be posted.
 */
fun NotificationCompat.Builder.icon(@DrawableRes icon: Int): NotificationCompat.Builder = setSmallIcon(icon)

/**
 * With true, tapping the notification removes it.
 */
fun NotificationCompat.Builder.autoCancel(autoCancel: Boolean): NotificationCompat.Builder = setAutoCancel(autoCancel)

fun NotificationCompat.Builder.color(@ColorInt color: Int): NotificationCompat.Builder = setColor(color)

fun NotificationCompat.Builder.style(style: NotificationCompat.Style): NotificationCompat.Builder = setStyle(style)

/**
 * With indeterminate true, max and progress are ignored; for example, progress(100, 40, false)
 * shows a bar 40% full.
 */
fun NotificationCompat.Builder.progress(max: Int, progress: Int, indeterminate: Boolean): NotificationCompat.Builder =
  setProgress(max, progress, indeterminate)
