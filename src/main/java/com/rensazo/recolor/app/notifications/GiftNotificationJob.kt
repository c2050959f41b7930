/*
 * Runs when the scheduled gift job fires. It first logs a GiftAvailable event recording whether
 * notifications are enabled. Only when they are enabled does it build and post a gift notification
 * that opens SplashMainActivity.
 */
package com.rensazo.recolor.app.notifications

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evernote.android.job.Job
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.app.util.notifications.notification
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.NotificationsEnabled
import com.rensazo.recolor.data.preferences.prefs
import com.rensazo.recolor.domain.analytics.GiftAvailable

class GiftNotificationJob: Job() {
  companion object {
    const val TAG = "giftNotificationJob"
  }

  /**
   * Created on first use from the job's context, without locking.
   */
  private val prefs: DefaultPrefs by lazy(LazyThreadSafetyMode.NONE) { context.prefs<DefaultPrefs>() }

  override fun onRunJob(params: Params): Result {
    // Notifications count as enabled when the preference has never been set.
    val giftNotificationsAllowed = prefs.get(NotificationsEnabled, true)
    (context.applicationContext as RecolorApplication).logger.log(GiftAvailable(giftNotificationsAllowed))
    // A null value skips the whole notification block below, while the event above is still
    // logged.
    val nc = if (giftNotificationsAllowed) context else null
    nc?.also {
      val name = it.getString(R.string.appName)
      val message = it.getString(R.string.giftNotificationMessage)

      val bgColor = ContextCompat.getColor(it, R.color.colorPrimary)
      val i = Intent(it, SplashMainActivity::class.java)
      i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates a single pending intent.
      val pIntent = PendingIntent.getActivity(it, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
      val notification = it.notification(
        GIFT_CHANNEL_ID,
        GIFT_CHANNEL_NAME,
        name,
        message,
        intent = pIntent,
        autoCancel = true,
        color = bgColor
      )

      // The fixed ID makes a new gift notification replace one still shown.
      NotificationManagerCompat.from(it).notify(ID, notification)
    }
    // Reports success whether or not a notification was posted.
    return Result.SUCCESS
  }
}

private const val ID = 4438
private const val GIFT_CHANNEL_ID = "gifts"
private const val GIFT_CHANNEL_NAME = "Gifts"
