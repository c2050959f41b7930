/*
 * Runs a Google Drive sync as a background job and reports its state through a single notification
 * slot. onRunJob gets the drive interactor from the application, shows a progress notification,
 * waits on the sync, and then maps the Either result to a job result plus a completed,
 * auth-required or error notification. The four show methods share the same channel setup, builder
 * chain and posting branch, and differ only in text, action and progress flag. Because all of them
 * post under the same ID, each new notification replaces the one before it.
 */
package com.rensazo.recolor.app.drive

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.evernote.android.job.Job
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi26OrLater
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi33OrLater
import com.rensazo.recolor.domain.util.coroutines.awaitBlocking
import com.rensazo.recolor.domain.util.functional.either.fix
import unnamed.UserRecoverableError as AuthRequired
import unnamed.ChannelFactory
import unnamed.ChannelSupport
import com.rensazo.recolor.R.color as Colors
import androidx.core.content.ContextCompat as ContextColors
import unnamed.DriveIcons
import unnamed.DriveUnavailable
import unnamed.Intents
import com.rensazo.recolor.domain.util.functional.either.Left
import unnamed.Logger
import androidx.core.app.NotificationManagerCompat as NotificationManagers
import androidx.core.app.NotificationCompat as Notifications
import unnamed.hasPermission
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.R.string as Strings
import com.rensazo.recolor.domain.util.functional.option.toEither as rightIfNotNull
import com.rensazo.recolor.app.util.notifications.autoCancel
import com.rensazo.recolor.app.util.notifications.color
import com.rensazo.recolor.app.util.notifications.icon
import com.rensazo.recolor.app.util.notifications.progress
import com.rensazo.recolor.app.util.notifications.style
import com.rensazo.recolor.app.util.notifications.text
import com.rensazo.recolor.app.util.notifications.title

internal class DriveSyncJob : Job() {

  /**
   * Adds a button that opens an activity. Every action uses request code 0. FLAG_IMMUTABLE is
   * required for PendingIntents on Android 12 and later.
   */
  private fun Notifications.Builder.addPendingAction(string: Int, intent: Intent): Notifications.Builder =
    addAction(0, getContext().getString(string), PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE))

  /**
   * Returns null when posting is skipped because POST_NOTIFICATIONS is not granted on API 33+.
   * Otherwise it returns the Unit from notify.
   */
  private fun showErrorNotification(details: String?): Unit? {
    val title = getContext().getString(Strings.driveSyncFailedTitle)
    // Non-null details take priority. When details is null, the generic failure string is used.
    val body = details ?: Strings.driveSyncFailedText.takeIf { it != -1 }?.let { getContext().getString(it) }
    // getColor returns packed ARGB, so an opaque white resource (0xFFFFFFFF, which is -1) leaves
    // the notification uncoloured.
    val color = ContextColors.getColor(getContext(), Colors.notificationColor).takeIf { it != -1 }

    // When details is null or blank, no BigTextStyle is applied and the body shows as ordinary
    // collapsed text.
    val defaultNotify = details.isNullOrBlank()
    val smallIcon = DriveIcons.smallIcon

    if (isApi26OrLater()) {
      // On API 26+ a channel must exist before posting. Calling createNotificationChannel again
      // with the existing "drive" ID does not create a duplicate.
      ChannelSupport.ensureInitialized()

      val channel = ChannelFactory.create("drive", "Drive", NotificationManager.IMPORTANCE_HIGH)
      (getContext().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .createNotificationChannel(channel)
    }

    val notification = Notifications.Builder(getContext(), "drive")
      .title(title)
      .also {
        body?.let(it::text)
      }
      .icon(smallIcon)
      .autoCancel(false)
      .also {
        color?.let(it::color)
      }
      .also {
        if (!defaultNotify) {
          it.style(Notifications.BigTextStyle().bigText(body))
        }
      }
      .addPendingAction(Strings.openSettingsAction, Intents.forPath(getContext(), "settings"))
      .progress(0, 0, false)
      .build()

    return when {
      // From API 33 on, notifying requires the runtime permission. Without it, takeIf yields null,
      // nothing is posted, and the method returns null.
      isApi33OrLater() ->
        getContext()
          .takeIf { hasPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) }
          ?.let(NotificationManagers::from)
          ?.notify(378722, notification)
      else ->
        NotificationManagers
          .from(getContext())
          .notify(378722, notification)
    }
  }

  /**
   * Shown when the sync fails with AuthRequired. Its action opens the main intent instead of
   * settings and it has no expanded style; otherwise it is built the same way as the error
   * notification.
   */
  private fun showWarningNotification(): Unit? {
    val title = getContext().getString(Strings.driveAuthRequiredTitle)
    val body = Strings.driveAuthRequiredText
      .takeIf { it != -1 }
      ?.let(getContext()::getString)
    val color = ContextColors.getColor(getContext(), Colors.notificationColor).takeIf { it != -1 }
    val smallIcon = DriveIcons.smallIcon

    if (isApi26OrLater()) {
      ChannelSupport.ensureInitialized()

      val channel = ChannelFactory.create("drive", "Drive", NotificationManager.IMPORTANCE_HIGH)
      (getContext().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .createNotificationChannel(channel)
    }

    val notification = Notifications.Builder(getContext(), "drive")
      .title(title)
      .also {
        body?.let(it::text)
      }
      .icon(smallIcon)
      .autoCancel(false)
      .also {
        color?.let(it::color)
      }
      .addPendingAction(Strings.driveAuthRequiredAction, Intents.mainIntent())
      .progress(0, 0, false)
      .build()

    return when {
      isApi33OrLater() ->
        getContext()
          .takeIf { hasPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) }
          ?.let(NotificationManagers::from)
          ?.notify(378722, notification)
      else ->
        NotificationManagers
          .from(getContext())
          .notify(378722, notification)
    }
  }

  /**
   * Shown after a successful sync. Its action opens the myWorks/allPictures path.
   */
  private fun showCompletedNotification(): Unit? {
    val title = getContext().getString(Strings.driveSyncCompletedTitle)
    val body = Strings.driveSyncCompletedText
      .takeIf { it != -1 }
      ?.let(getContext()::getString)
    val color = ContextColors.getColor(getContext(), Colors.notificationColor).takeIf { it != -1 }
    val smallIcon = DriveIcons.smallIcon

    if (isApi26OrLater()) {
      ChannelSupport.ensureInitialized()

      val channel = ChannelFactory.create("drive", "Drive", NotificationManager.IMPORTANCE_HIGH)
      (getContext().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .createNotificationChannel(channel)
    }

    val notification = Notifications.Builder(getContext(), "drive")
      .title(title)
      .also {
        body?.let(it::text)
      }
      .icon(smallIcon)
      .autoCancel(false)
      .also {
        color?.let(it::color)
      }
      .addPendingAction(Strings.openMyWorksAction, Intents.forPath(getContext(), "myWorks/allPictures"))
      .progress(0, 0, false)
      .build()

    return when {
      isApi33OrLater() ->
        getContext()
          .takeIf { hasPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) }
          ?.let(NotificationManagers::from)
          ?.notify(378722, notification)
      else ->
        NotificationManagers
          .from(getContext())
          .notify(378722, notification)
    }
  }

  /**
   * Posted before the sync starts, with an indeterminate progress bar and no action button. The
   * result notification later replaces it under the shared ID.
   */
  private fun showProgressNotification(): Unit? {
    val title = getContext().getString(Strings.driveSyncInProgressTitle)
    val body = (-1)
      .takeIf { it != -1 }
      ?.let(getContext()::getString)
    val color = ContextColors.getColor(getContext(), Colors.notificationColor).takeIf { it != -1 }
    val smallIcon = DriveIcons.smallIcon

    if (isApi26OrLater()) {
      ChannelSupport.ensureInitialized()

      val channel = ChannelFactory.create("drive", "Drive", NotificationManager.IMPORTANCE_HIGH)
      (getContext().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .createNotificationChannel(channel)
    }

    val notification = Notifications.Builder(getContext(), "drive")
      .title(title)
      .also {
        body?.let(it::text)
      }
      .icon(smallIcon)
      .autoCancel(false)
      .also {
        color?.let(it::color)
      }
      .progress(0, 0, true)
      .build()

    return when {
      isApi33OrLater() ->
        getContext()
          .takeIf { hasPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) }
          ?.let(NotificationManagers::from)
          ?.notify(378722, notification)
      else ->
        NotificationManagers
          .from(getContext())
          .notify(378722, notification)
    }
  }

  /**
   * A Left here means either the interactor was unavailable or the sync failed. Both cases end in
   * FAILURE with a notification, so the job never throws for these outcomes.
   */
  override fun onRunJob(params: Job.Params): Job.Result {
    // A null interactor on the application becomes a Left holding DriveUnavailable, which skips
    // the progress notification and the sync entirely.
    val driveInteractor = (context.applicationContext as RecolorApplication)
      .driveInteractor
      .rightIfNotNull(DriveUnavailable)

    val result = when (driveInteractor) {
      is Left -> driveInteractor
      is Right -> {
        // This is posted before the blocking sync call so the user sees progress for the whole
        // wait.
        showProgressNotification()

        // The sync result is awaited on the job's thread and then converted into the Either that
        // the branch below matches.
        driveInteractor.value
          .sync()
          .awaitBlocking()
          .fix
      }
    }

    return when (result) {
      is Left -> {
        // For both failure sources, the failure is logged under the "Recolor" tag before the user
        // is notified.
        val e = result.value

        "Google Drive sync failed with $e"
          .apply {
            Logger.tag("Recolor").error(this)
          }

        // This is an equality check, so only the AuthRequired value itself gets the sign-in
        // warning. DriveUnavailable and every other error fall through to the generic error
        // notification.
        if (e == AuthRequired)
          showWarningNotification()
        else
          // Error details are only shown when the version name has a suffix
          showErrorNotification(e.takeIf { "5.7.22".contains("-") }?.toString())

        // The result is FAILURE even when only a notification is shown. Retry or rescheduling is
        // left to however the job was scheduled.
        Job.Result.FAILURE
      }
      is Right -> {
        showCompletedNotification()

        Job.Result.SUCCESS
      }
    }
  }

  companion object
}
