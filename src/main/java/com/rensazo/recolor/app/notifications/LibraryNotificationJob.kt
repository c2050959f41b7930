/*
 * Runs as a scheduled background job. When notifications are allowed, it rebuilds a
 * LibraryNotification from the job's extras, evaluates its condition, and posts a notification if
 * the condition holds. onRunJob chains these steps inside a DeferredEither block, so a step that
 * fails ends the chain before fireNotification is reached. fireNotification builds a notification
 * whose tap opens SplashMainActivity with the target URL as data. On API 26+ it first creates the
 * "library" channel, then posts under a fixed id. onRunJob returns SUCCESS whatever the outcome.
 */
package com.rensazo.recolor.app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evernote.android.job.Job
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi26OrLater
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi33OrLater
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.notifications.conditions.eval
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherK
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import unnamed.hasPermission

class LibraryNotificationJob : Job() {
  override fun onRunJob(params: Job.Params): Job.Result {
    val ctx = context
    val slText = ctx.applicationContext as RecolorApplication

    // The application's libraryNotificationContext supplies the settings repo, expression
    // deserializer and evaluator used below.
    val cxt = slText.libraryNotificationContext

    DeferredEither {
      // Bound first, so a failure here ends the block before the extras are decoded or the
      // condition evaluated.
      cxt.settingsRepo.isNotificationAllowed.bind()

      // Decoding yields Either<Unit, LibraryNotification>, and fromEither lifts it into this
      // block. An undeserializable condition string therefore stops the chain here.
      val notification = params.extras.toLibraryNotification(cxt.exprDeserializer).fromEither().bind()
      // Fails with Unit unless the condition holds, so nothing gets fired
      eval<Hk<DeferredEitherK, Unit>>(notification.condition, cxt.evaluator)
        .ensure(Unit) { it }
        .replace(notification)
    }.map { fireNotification(it) }

    return Job.Result.SUCCESS
  }

  /**
   * Returns Unit once posted, or null on API 33+ when POST_NOTIFICATIONS has not been granted.
   */
  private fun fireNotification(notification: LibraryNotification): Unit? {
    val ctx = context

    val title = ctx.getString(R.string.appName)
    val text = notification.text
    val color = ContextCompat.getColor(ctx, R.color.c1_accent)

    val intent = Intent(ctx, SplashMainActivity::class.java)
      .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      .setData(Uri.parse(notification.target.url))

    // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and later.
    val pendingIntent =
      PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    val importance = NotificationManager.IMPORTANCE_HIGH
    val channelId = "library"

    val builder =
      NotificationCompat.Builder(ctx, channelId)
        .setContentTitle(title)
        .apply {
          if (text != null) {
            setContentText(text)
          }
        }
        .setSmallIcon(R.drawable.status)
        .setAutoCancel(true)
        .apply {
          // The accent is applied only when it resolves to something other than pure white.
          if (color != Color.WHITE) {
            setColor(color)
          }
        }
        .setContentIntent(pendingIntent)
        .setProgress(0, 0, false)

    // From API 26 a notification needs an existing channel matching channelId. Creating one that
    // already exists does not duplicate it.
    if (isApi26OrLater()) {
      val channel = NotificationChannel(channelId, "Library", importance)
      ctx.notificationManager.createNotificationChannel(channel)
    }

    val notif = builder.build()

    return if (isApi33OrLater()) {
      if (ctx.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
        // The fixed id means a newly fired library notification replaces one that is still
        // showing.
        NotificationManagerCompat.from(ctx).notify(366386, notif)
      } else {
        null
      }
    } else {
      NotificationManagerCompat.from(ctx).notify(366386, notif)
    }
  }

  companion object {
    const val TAG = "libraryNotificationJob"
  }
}
