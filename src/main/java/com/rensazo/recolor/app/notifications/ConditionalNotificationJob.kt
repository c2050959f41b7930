/*
 * Runs a scheduled background job that shows a notification only when its stored condition holds.
 * onRunJob chains the checks in an Either comprehension whose error side is Unit: notifications
 * must be enabled in preferences, the job extras must decode into a ConditionalNotification, and
 * its condition must evaluate to true. Any failing step short-circuits to Left and nothing is
 * shown. A Right result goes to fireNotification, which builds a tappable notification that opens
 * the app at the notification's target URL.
 */
package com.rensazo.recolor.app.notifications

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.evernote.android.job.Job
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.app.util.notifications.notification
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.NotificationsEnabled
import com.rensazo.recolor.data.preferences.defaultPreferences
import com.rensazo.recolor.domain.model.ConditionalNotification
import com.rensazo.recolor.domain.notifications.conditions.eval
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.EitherInstances
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.eitherInstances
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.hk.bindingError
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEitherInstances
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.deferredEitherInstances

import kotlinx.coroutines.runBlocking

class ConditionalNotificationJob : Job(),
  MonadError<Hk<EitherK, Unit>, Unit> by (eitherInstances as EitherInstances<Unit>) {
  companion object {
    const val TAG = "conditionalNotificationJob"
  }

  /**
   * Created on first access, without locking.
   */
  private val prefs by lazy(LazyThreadSafetyMode.NONE) {
    context.defaultPreferences<DefaultPrefs>()
  }

  override fun onRunJob(params: Job.Params): Job.Result {
    val ctx = context.applicationContext as RecolorApplication
    // This local shadows the Job's context property for the rest of onRunJob; prefs and
    // fireNotification still read the Job's own context.
    val context = ctx.conditionalNotificationContext

    val result = bindingError {
      // Yields Left(Unit) and stops here when notifications are disabled.
      guard(Unit, areNotificationsEnabled())

      val notification = params.extras.toConditionalNotification(context.exprDeserializer).bind()

      // Evaluate the notification's condition synchronously
      val evaluation = runBlocking {
        (eval(deferredEitherInstances as DeferredEitherInstances<Unit>,
              notification.condition,
              context.evaluator) as DeferredEither<Unit, Boolean>).await()
      }.bind()

      // Turns a false evaluation into Left(Unit), so only conditions that evaluate to true reach
      // the Right branch.
      notification.pure.ensure(Unit) { evaluation }
    } as Either<Unit, ConditionalNotification>

    when (result) {
      is Left -> result.value
      is Right -> fireNotification(result.value)
    }
    // Every path reports success, including disabled, undecodable or unmet notifications.
    return Job.Result.SUCCESS
  }

  private fun areNotificationsEnabled(): Boolean =
    prefs[NotificationsEnabled, true]

  private fun fireNotification(c: ConditionalNotification) {
    val context = context

    val title = context.getString(R.string.appName)
    val body = c.text
    val color = ContextCompat.getColor(context, R.color.colorPrimary)
    val launchIntent = Intent(context, SplashMainActivity::class.java)
      .apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        data = Uri.parse(c.target.url)
      }
    val contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    val n = context.notification(channelId = "conditional",
                                 channelName = "Conditional",
                                 title = title,
                                 text = body,
                                 color = color,
                                 intent = contentIntent,
                                 autoCancel = true)

    // Because the id is fixed, each new conditional notification replaces the one shown before it.
    NotificationManagerCompat.from(context).notify(366386, n)
  }
}
