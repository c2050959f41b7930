/*
 * Follows the publish limit from a full start. The test signs in, uses up the day's posts through
 * the back end's API and stores one coloured picture with its files. It then launches twice: on
 * the first start it accepts the ad consent, and on the second it grants Home's notification
 * prompt. From My Works it opens the picture's sheet, publishes past the limit and presses the
 * notify-me button, expecting the publish-availability job to be scheduled and the dialog to
 * close. The local shown helper walks only the visible view tree, so views of hidden screens never
 * match.
 */
package com.rensazo.recolor.app.notifyme

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evernote.android.job.JobManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.R
import com.rensazo.recolor.app.promotion.PromotedContentController
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The notify-me dialog, from the start: Home's notification prompt, then the publish limit's dialog. */
class NotifyMeTest : AppStart() {
  /**
   * Read on each access from Robolectric's current application.
   */
  private val app get() = RuntimeEnvironment.getApplication() as RecolorApplication

  /**
   * Collects every view with the given id in the visible part of the tree. A hidden view prunes
   * its whole subtree, since its children can't be shown either. A matching view group lists
   * itself before its children's matches.
   */
  private fun shown(view: View, id: Int): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (if (view.id == id) listOf(view) else emptyList<View>()) +
      (0 until view.childCount).flatMap { shown(view.getChildAt(it), id) }
    else -> if (view.id == id) listOf(view) else emptyList()
  }

  /** A post of the user's at the back end, through its API as the app posts. */
  private fun post(uid: String) = (URL(backend.url() + "u/$uid/p").openConnection() as HttpURLConnection).run {
    // doOutput must be set before outputStream is opened, or writing the body fails.
    requestMethod = "POST"; doOutput = true
    // The signed-in user's Firebase ID token goes in a bearer header; the task's result is read at
    // once.
    setRequestProperty("Authorization", "Bearer " + FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token!!)
    setRequestProperty("Content-Type", "application/json")
    outputStream.use { it.write("""{"libraryItem":"fox","thumbUrl":"${backend.url()}files/gallery/jonas-fox.png"}""".toByteArray()) }
    // Reading responseCode sends the request, and any answer but 200 fails the test at once.
    assertEquals(200, responseCode)
  }

  @Test
  fun homeAsksForNotificationsThenThePublishLimitDialogSchedulesTheNotification() {
    val uid = signIn("limit@example.com", "Limit Painter")
    // Three posts are taken to use up the day's publish allowance.
    repeat(3) { post(uid) } // the day's posts used up
    val pictures = app.myWorksContext.coloredPicturesRepo
    // Adds a coloured picture for the item rose. The cast to Right fails the test if the repo
    // answers otherwise.
    val saved = runBlocking { pictures.addPicture("rose", false, 1_000L, null).await() } as Right
    // Writes real files at both resolved paths, parent folders first, so the stored picture has
    // both its files on disk.
    pictures.resolvePaths(saved.value).run {
      listOf(documentPath, thumbnailPath).forEach { it.parentFile.mkdirs(); it.writeBytes(byteArrayOf(1, 2, 3)) }
    }
    // Exact alarms are allowed before any launch.
    ShadowAlarmManager.setCanScheduleExactAlarms(true)

    // The first start asks for the ad consent, which the user gives; Home, presented again, lands on the back end's
    // promoted content, which holds Home's other steps back for that start
    val first = launch()
    // On the first start, the consent dialog's accept button is clicked once it shows.
    idleFor("the consent dialog") { shown(first.window.decorView, R.id.gdprAccept).firstOrNull() }.performClick()
    // The first start is done once the router's back stack holds a PromotedContentController.
    idleUntil("the promoted content's landing") { first.router.backstack.any { it.controller is PromotedContentController } }

    // API 33: at the next start Home asks for the permission to post notifications, which the user grants
    val activity = launch()
    // Waits for the activity's last permission request, which Home makes on the second start.
    val asked = idleFor("Home's notification prompt") { shadowOf(activity).lastRequestedPermission }
    assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    // Grants the permission, then delivers onRequestPermissionsResult with the request's own code,
    // as the system's answer would arrive.
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

    // My Works -> the picture's sheet -> publish, past the day's limit: the notify-me dialog
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    val root = activity.window.decorView
    // Of the shown recyclers with id recycler, the single one backed by an ImageAdapter is the
    // all-pictures list, and its first child is the stored picture. Zero or several matches give
    // null, and the wait continues.
    val list = idleFor("all pictures") {
      shown(root, R.id.recycler).map { it as RecyclerView }.singleOrNull { it.adapter is ImageAdapter<*> }?.getChildAt(0)
    }
    list.performClick()
    idleFor("the sheet's publish") { shown(root, R.id.picturePublish).singleOrNull() }.performClick()
    // Publishing past the limit brings up the notify-me dialog, whose button is clicked.
    idleFor("the notify-me dialog") { shown(root, R.id.notifyMeButton).singleOrNull() }.performClick()

    // Success is a job request under the tag publishAvailabilityNotificationJob in the job
    // manager.
    idleUntil("the publish-availability notification's job") {
      JobManager.instance().getAllJobRequestsForTag("publishAvailabilityNotificationJob").isNotEmpty()
    }
    // notifications and exact alarms allowed: the dialog closes
    idleUntil("the dialog closed") { shown(root, R.id.notifyMeButton).isEmpty() }
  }
}
