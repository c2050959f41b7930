/*
 * Shows the new-image notification when the job runs, unless the user has turned notifications
 * off. The body comes from the job's extras through toLibraryNotification. Tapping the
 * notification opens SplashMainActivity. The job reports SUCCESS whether or not a notification is
 * shown.
 */
package com.rensazo.recolor.app.notifications

import android.app.PendingIntent
import android.content.Intent
import android.preference.PreferenceManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evernote.android.job.Job
import com.rensazo.recolor.R
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.app.util.notifications.notification
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.NotificationsEnabled

class NewImageNotificationJob : Job() {
  /**
   * Created on first access from the job's context. NONE skips locking, and the only access here
   * is inside onRunJob.
   */
  private val prefs: DefaultPrefs by lazy(LazyThreadSafetyMode.NONE) {
    DefaultPrefs(PreferenceManager.getDefaultSharedPreferences(context))
  }

  override fun onRunJob(params: Params): Result {
    // ctx is null when NotificationsEnabled is false, which skips the whole block. A missing
    // preference counts as enabled.
    val ctx = context.takeIf {
      prefs[NotificationsEnabled, true]
    }

    if (ctx != null) {
      val title = ctx.getString(R.string.appName)
      val body = toLibraryNotification(params.extras).notification
      val color = ContextCompat.getColor(ctx, R.color.colorPrimary)
      val contentIntent = Intent(ctx, SplashMainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      }.let {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every run.
        PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
      }
      val notification = ctx.notification(
          channelId = "newImage",
          channelName = "New images",
          title = title,
          body = body,
          color = color,
          contentIntent = contentIntent,
          isAutoCancel = true
      )

      NotificationManagerCompat
          .from(ctx)
          .notify(638464, notification)
    }

    return Result.SUCCESS
  }

  companion object {
    const val TAG = "newImageNotificationJob"
  }
}
