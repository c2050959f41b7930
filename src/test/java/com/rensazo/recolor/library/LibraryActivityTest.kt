/*
 * Drives the older library screens under Robolectric with a hand-written library file: the gallery
 * grid adapters, the launcher handing over to the library, tag pages, unlocking a locked picture
 * with credits, starting an edit, and the daily noon notification. The library is read from
 * Library.json in the cache directory, so that file must be written before the activities start.
 * State is kept in singletons (Library, TokenManager) and in static fields on Library and
 * LibraryActivity, and the test checks that state after each step.
 */
package com.rensazo.recolor.library

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import com.rensazo.recolor.AppLauncherActivity
import com.rensazo.recolor.NotificationService
import com.rensazo.recolor.R
import com.rensazo.recolor.RecolorApplication
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.library.firebase.GalleryPost
import com.rensazo.recolor.library.firebase.Manager
import com.rensazo.recolor.now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Calendar

/**
 * The older version's job: the library by tag, a locked picture unlocked with credits, editing,
 * the daily notification; and its gallery grids' rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RecolorApplication::class)
class LibraryActivityTest {
  /**
   * The daily entry is keyed by today's free name, so the Dailies book holds today's picture and
   * its notification text.
   */
  private val today = Library.getInstance().todaysFreeName()
  /**
   * Cat and dog each have art, an index image and a thumbnail; sketch has only a thumbnail.
   * Nothing is tagged "new".
   */
  private val library = """
    {"Books": {"Dailies": {"$today": {"Tags": [], "PublishDate": 1, "Notification": "Today's picture",
         "Contents": {"Art": "d.png", "Idx": "d_idx.png"}}},
       "Animals": {
       "cat": {"Tags": ["animals"], "Created": 2, "Contents": {"Art": "cat.png", "Idx": "cat_idx.png", "Thumb": "cat.jpg"}},
       "dog": {"Tags": ["animals", "free"], "Created": 1, "Contents": {"Art": "dog.png", "Idx": "dog_idx.png", "Thumb": "dog.jpg"}},
       "sketch": {"Tags": ["flowers"], "Contents": {"Thumb": "sketch.jpg"}}}},
     "Settings": {"Tag Priority": ["new", "animals", "free", "flowers"]}}
  """

  @Test
  fun theGalleryGridsShowTheirHeaderRowAndEveryPost() {
    val app = RuntimeEnvironment.getApplication()
    // The data source is filled in place with two keys and two empty posts.
    val posts = Manager.RestDataSource(GalleryPost::class.java, "trending/posts/daily-star", false).apply {
      listOf("p1", "p2").forEach { key -> keys.add(key); items.add(GalleryPost()) }
    }
    // Each grid shows one header row plus the two posts, giving 3 rows.
    assertEquals(listOf(3, 3), listOf(GalleryDiscoverAdapter(posts, GalleryPost::class.java, View(app)).itemCount,
      GalleryHighlightsAdapter(posts, GalleryPost::class.java, View(app)).itemCount))
  }

  @Test
  fun libraryPagesItemsByTagAndAsksForCreditsBeforeALockedPicture() {
    // no network here: the library comes from its cache file
    File(RuntimeEnvironment.getApplication().cacheDir, "Library.json").writeText(library)

    // setup() takes the launcher through its lifecycle; it then starts LibraryActivity and
    // finishes.
    val launcher = Robolectric.buildActivity(AppLauncherActivity::class.java).setup().get()
    val next = shadowOf(launcher).nextStartedActivity
    assertEquals(LibraryActivity::class.java.name, next.component!!.className)
    assertTrue(launcher.isFinishing)

    // The library activity is started with the launcher's own intent.
    val activity = Robolectric.buildActivity(LibraryActivity::class.java, next).setup().get()
    val pager = activity.findViewById<ViewPager>(R.id.library_pager)
    // The pager's adapter is set only after the library has loaded, so the test waits for it.
    idleUntil { pager.adapter != null }
    // only tags with items get a page, in the library's priority; a picture without art is left out
    val adapter = pager.adapter!!
    assertEquals(listOf("Dailies", "free", "animals"), (0 until adapter.count).map { adapter.getPageTitle(it).toString() })
    val animals = Library.getInstance().getLibraryItemsByTag("animals")
    // Cat (Created 2) comes before dog (Created 1), and the flowers tag has no list because its
    // only picture, sketch, has no art.
    assertEquals(listOf("cat", "dog"), animals.map { it.name })
    assertNull(Library.getInstance().getLibraryItemsByTag("flowers"))

    // a locked picture, unpaid: no editing, the subscription dialog instead
    val cat = animals[0]
    // Clearing the current drawing first lets the next check show that the refused edit set
    // nothing.
    Library.mCurrentDrawing = null
    assertFalse(activity.startEditing(cat, false))
    assertNull(Library.mCurrentDrawing)
    // Running the main looper lets the dialog fragment be added before it is looked up by its tag.
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = activity.supportFragmentManager.findFragmentByTag("subs") as SubscriptionDialogFragment
    // three subscriptions, the "or" line, then unlocking with credits (50 to start)
    val list = dialog.dialog!!.findViewById<ListView>(R.id.subs_list)
    // Three subscriptions, the "or" line and the credits row make 5 rows.
    assertEquals(5, list.adapter.count)
    // Position 4 is the last row, which unlocks with credits.
    list.performItemClick(null, 4, 4)
    shadowOf(Looper.getMainLooper()).idle()
    // The unlock costs 10 of the 50 starting credits, leaving 40, and the picture then opens for
    // editing.
    assertEquals(40, TokenManager.getInstance().getCredits())
    assertTrue(cat.isFree)
    assertNotNull(Library.mCurrentDrawing)
    assertEquals(cat, Library.mCurrentDrawing.mItem)

    // a free picture opens straight away, on a new copy when asked
    assertTrue(activity.startEditing(animals[1], true))
    assertEquals(animals[1], Library.mCurrentDrawing.mItem)
    assertTrue(LibraryActivity.newCopy)

    // the daily alarm, at the next noon, starts the service that posts today's notification
    val app = RuntimeEnvironment.getApplication()
    // Exactly one alarm is scheduled by this point.
    val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
    val noon = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
    assertEquals(12, noon.get(Calendar.HOUR_OF_DAY))
    // The trigger time is a noon between now and 24 hours from now.
    assertTrue(alarm.triggerAtTime - now() in 1..24 * 3600_000L)
    val start = shadowOf(alarm.operation).savedIntent
    assertEquals(NotificationService::class.java.name, start.component!!.className)
    // Running the service's start command with the alarm's intent posts the notification, and its
    // text comes from today's daily entry.
    Robolectric.buildService(NotificationService::class.java, start).create().startCommand(0, 1)
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    idleUntil { notifications.allNotifications.isNotEmpty() }
    assertEquals("Today's picture", shadowOf(notifications.allNotifications.single()).contentText)
  }
}
