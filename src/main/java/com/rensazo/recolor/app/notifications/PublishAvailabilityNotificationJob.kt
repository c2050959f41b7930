/*
 * Posts a notification telling a signed-in user that publishing is available, from a background
 * job. onRunJob checks sign-in and makes sure the application is initialized. It then blocks on a
 * restrictions lookup and calls fireNotification only from the second branch of the fold.
 * fireNotification builds a tap intent for the myWorks/allPictures path and creates the channel on
 * API 26 and later. It posts under a fixed id, and on API 33 and later only when
 * POST_NOTIFICATIONS is granted.
 */
package com.rensazo.recolor.app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evernote.android.job.Job
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi26OrLater
import com.rensazo.recolor.data.settings.TIRAMISU_AND_ABOVE as isApi33OrLaterAlias
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.util.coroutines.awaitBlocking
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.fold
import unnamed.Intents.forPath as createIntent
import unnamed.hasPermission

@Suppress("unused")
class PublishAvailabilityNotificationJob: Job() {
    companion object {}

    override fun onRunJob(params: Params): Result {
        val application = context.applicationContext as RecolorApplication

        // Signed-out users get no notification, yet the job still reports SUCCESS.
        if (application.authInteractor.isSignedIn()) {
            application.run {
                ensureInitialized()
                // awaitBlocking holds the job's thread until the lookup finishes; the first fold
                // branch does nothing, so only the second one posts the notification.
                DeferredEither {
                    val available = DeferredEither(userRestrictionsRepo.restrictions()).bind()
                    pure(available)
                }.awaitBlocking().fold(
                    {},
                    {
                        fireNotification()
                    }
                )
            }
        }

        return Result.SUCCESS
    }

    private fun fireNotification() {
        val context = context
        val title = context.getString(R.string.appName)
        val text = context.getString(R.string.push_created_free_text)
        val color = ContextCompat.getColor(context, R.color.push_background)

        val intent = createIntent(
            context,
            "myWorks/allPictures"
        )
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val smallIcon = R.drawable.ic_status_bar_notification

        // The channel has to exist before posting on API 26 and later; creating it again with the
        // same id does not add a second channel.
        if (isApi26OrLater()) {
            val channel = NotificationChannel(
                "publishAvailability",
                "PublishAvailability",
                NotificationManager.IMPORTANCE_HIGH
            )
            context.notificationManager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(context, "publishAvailability").apply {
            setContentTitle(title)
            if (text != null) setContentText(text)
            setSmallIcon(smallIcon)
            setAutoCancel(true)
            // -1 stands for "no accent color"
            if (color != -1) setColor(color)
            if (pendingIntent != null) setContentIntent(pendingIntent)
            // A max of zero with determinate progress shows no progress bar.
            setProgress(0, 0, false)
        }.build()

        // Because the id 378723 is fixed, a later run replaces the earlier notification instead of
        // adding another.
        if (isApi33OrLaterAlias) {
            context.takeIf { hasPermission(it, Manifest.permission.POST_NOTIFICATIONS) }
                ?.let { NotificationManagerCompat.from(it).notify(378723, notification) }
        } else {
            NotificationManagerCompat.from(context).notify(378723, notification)
        }

    }

}
