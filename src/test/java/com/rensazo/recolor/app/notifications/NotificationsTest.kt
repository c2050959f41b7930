/*
 * Runs the daily library notification end to end. A launch schedules its job with the evernote job
 * manager, and the test switches notifications on in the stored settings. It then runs the job as
 * the job manager would, through JobProxy.Common. Finally it checks the posted notification's text
 * and that its content intent starts SplashMainActivity. Permissions and exact alarms are granted
 * before the launch schedules anything.
 */
package com.rensazo.recolor.app.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleUntil
import kotlinx.coroutines.runBlocking
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.idleFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The library notifications the start schedules, run as the job manager runs them. */
class NotificationsTest : AppStart() {
  @Test
  fun theLibraryJobPostsItsNotificationWhoseTapOpensTheApp() {
    val app = RuntimeEnvironment.getApplication()
    // The user allowed notifications and exact alarms
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    ShadowAlarmManager.setCanScheduleExactAlarms(true)

    // The start schedules the back end's library notifications still to come (daily-pictures: daily until 2100)
    launch()
    // From Android 13 the app's notifications start switched off until the user switches them on in settings (there, the
    // switch's "on" waits for the permission prompt's return): the stored setting as the switch stores it
    val settings = (app as RecolorApplication).libraryNotificationContext.settingsRepo
    // The switch's stored setting is written directly. The wait lasts until the repo reports
    // notifications allowed with Right.
    settings.setNotifications(true)
    idleUntil("notifications switched on") { runBlocking { settings.isNotificationAllowed.await() } is Right<*> }
    // Picks, among the requests tagged LibraryNotificationJob.TAG, the one whose extras name it
    // daily-pictures. Null keeps the wait going.
    val request = idleFor("the library notification's job") {
      JobManager.instance().getAllJobRequestsForTag(LibraryNotificationJob.TAG)
        .firstOrNull { it.extras.getString("name", "") == "daily-pictures" }
    }

    // Its time comes: the job manager runs the job
    val result = JobProxy.Common(app, JobCat("NotificationsTest"), request.jobId).executeJobRequest(request, null)
    assertEquals(Job.Result.SUCCESS, result)
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    // The first notification held by the shadowed NotificationManager is taken as the posted one.
    val posted = idleFor("the library notification") { notifications.allNotifications.firstOrNull() }
    assertEquals("Today's pictures are waiting for you.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

    // Its tap opens the app
    posted.contentIntent.send()
    val opened = started(app, "the opened activity")
    assertEquals(SplashMainActivity::class.java.name, opened.component?.className)
  }
}
