/*
 * Walks the Drive backup flow from the UI. Two pictures are saved through the coloured-pictures
 * repository. The backup row is tapped first without a subscription, which shows the offer, then
 * with a test purchase, which starts Google sign-in whose result is fed back. Finally the
 * back-up-now dialog is confirmed. The queued job is run directly through JobProxy.Common, and the
 * back end's Drive folders are checked for each picture file and the database. A new activity is
 * launched for each stage, and the test purchase is cleared after the test.
 */
package com.rensazo.recolor.app.drive

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import google.ShadowGoogleAuthUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

/** Settings' backup, from the start (My Works -> settings -> backup). */
class DriveBackupTest : AppStart() {
  /**
   * This is a getter, so the application is fetched from Robolectric on each use instead of being
   * captured when the test is built.
   */
  private val app get() = RuntimeEnvironment.getApplication() as RecolorApplication

  @After
  fun unpaid() = BillingClient.clearForTest()

  /**
   * Gives null when the view is missing or hidden by itself or an ancestor, which lets idleFor
   * wait until it appears.
   */
  private fun SplashMainActivity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

  private fun openSettings(activity: SplashMainActivity) {
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    idleFor("My Works' settings button") { activity.shown(R.id.settingsButton) }.performClick()
    idleUntil("the settings screen") { activity.shown(R.id.driveEnableOption) != null }
  }

  /** A coloured picture as the editor saves one; its files' names. */
  private fun save(itemName: String, timestamp: Long): List<String> {
    val pictures = app.myWorksContext.coloredPicturesRepo
    // The cast to Right fails the test if the repository answered an error.
    val saved = runBlocking { pictures.addPicture(itemName, false, timestamp, null).await() } as Right
    return pictures.resolvePaths(saved.value).run {
      // Parent folders are made first so writeBytes can create the files. Each file gets the bytes
      // 1, 2, 3, the same content later compared in Drive, and only the names are returned because
      // they are the keys of the Drive listing.
      listOf(documentPath, thumbnailPath).onEach { it.parentFile.mkdirs(); it.writeBytes(byteArrayOf(1, 2, 3)) }.map { it.name }
    }
  }

  @Test
  fun backupNeedsTheSubscriptionThenSendsTheChangedPicturesToDrive() {
    // The user allowed notifications and exact alarms
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    // Two pictures with a document and a thumbnail each make four expected file names.
    val files = save("rose", 1_000L) + save("tulip", 2_000L)

    // Unpaid: the backup row opens the subscription offer
    val unpaid = launch()
    openSettings(unpaid)
    unpaid.findViewById<View>(R.id.driveEnableOption).performClick()
    val offer = unpaid.getString(R.string.settingsSubscription)
    // The offer's string is searched for among all texts under the window's root view.
    idleUntil("the subscription offer") { offer in texts(unpaid.window.decorView) }

    // With a subscription: the backup row asks for the Google account's Drive access
    BillingClient.addPurchaseForTest(BillingClient.SkuType.SUBS, Purchase(listOf("recolor.premium"), "drive-test", 1_000L, "signed"))
    // A new activity is launched after the purchase is added, so settings are opened again with
    // the subscription in place.
    val activity = launch()
    openSettings(activity)
    activity.findViewById<View>(R.id.driveEnableOption).performClick()
    val signInPage = idleFor("the Google sign-in page") {
      // generateSequence takes every activity started for a result and keeps the first whose
      // action starts with the Google auth prefix. Any other starts are passed over.
      generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .firstOrNull { it.intent.action.orEmpty().startsWith("com.google.android.gms.auth.") }
    }
    // The activity receives the sign-in intent's result as RESULT_OK, carrying the given account.
    shadowOf(activity).receiveResult(signInPage.intent, Activity.RESULT_OK, ShadowGoogleAuthUtil.signInResult("backup@example.com"))

    idleUntil("Drive connected") {
      // Both conditions must hold: the application has a Drive interactor, and the scheduler
      // answers Right(true). A Left, null or false keeps the wait going.
      app.driveInteractor != null && (runBlocking { app.driveSyncScheduler.isSyncEnabled().await() } as? Right<*>)?.value == true
    }

    // Drive connected: the next time in settings, back up now, allowed
    val connected = launch()
    openSettings(connected)
    idleFor("back up now") { connected.shown(R.id.driveSyncNowOption) }.performClick()
    idleFor("the backup dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
      .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // firstOrNull keeps idleFor waiting until a request tagged driveSyncJob has been queued.
    val request = idleFor("the sync job") { JobManager.instance().getAllJobRequestsForTag("driveSyncJob").firstOrNull() }

    // The job manager runs the sync: the pictures' files and the database reach Drive
    assertEquals(Job.Result.SUCCESS, JobProxy.Common(app, JobCat("DriveBackupTest"), request.jobId).executeJobRequest(request, null))
    val pictures = backend.driveFiles("backup@example.com", "pictures")
    // The pictures folder must hold exactly the four names saved above, nothing more and nothing
    // less.
    assertEquals(files.toSet(), pictures.keys)
    assertTrue(pictures.values.all { it.contentEquals(byteArrayOf(1, 2, 3)) })
    // Only the app's database file is expected in the databases folder.
    assertEquals(setOf(app.appContext.databaseName), backend.driveFiles("backup@example.com", "databases").keys)
  }
}
