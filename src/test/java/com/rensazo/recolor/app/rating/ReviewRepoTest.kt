/*
 * Tests ReviewRepoImpl, built by createReviewRepo over a FakeReviewManager, a coloured-pictures
 * repo with its own database and files dir, and the events prefs. Each test writes the popup-time,
 * reviewed-time and images-at-last-popup prefs and adds pictures, then reads
 * shouldShowReviewPopup's Right value after every change. The flow test attaches a Conductor
 * router to a set-up activity and checks that launchReviewFlow completes for the root controller
 * and also for a controller with no activity.
 */
package com.rensazo.recolor.app.rating

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.play.core.review.testing.FakeReviewManager
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import unnamed.ColoredPicturesContext
import unnamed.PopupImagesPref
import unnamed.PopupTimePref
import unnamed.ReviewedTimePref
import java.io.File

/**
 * When the app asks for a Play review: the rule of ReviewRepoImpl over the pictures coloured and the event prefs; and the
 * end of its review flow.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewRepoTest {
  private val app = RuntimeEnvironment.getApplication()
  private val db = app.openDatabase("review.db")
  private val pictures = createColoredPicturesRepo(
    ColoredPicturesContext(File(app.filesDir, "pictures").apply { mkdirs() }, db),
    createColoredPicturesMetricsRepo(db)
  )
  private val prefs = app.openPrefs("events", null)
  private val repo = ReviewRepoKt.createReviewRepo(FakeReviewManager(app), pictures, prefs)
  /**
   * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
   */
  private val day = 24 * 60 * 60 * 1000L

  /**
   * Adds each name as a non-scan picture with the same timestamp, waiting for each add before the
   * next.
   */
  private fun colour(vararg items: String) = runBlocking {
    items.forEach { pictures.addPicture(it, isScan = false, timestampMillis = 1L, category = null).await() }
  }

  private fun asks(isNewlySubscriber: Boolean = false) =
    runBlocking { (repo.shouldShowReviewPopup(isNewlySubscriber).await() as Right).value }

  /**
   * A minimal controller whose view is an empty View.
   */
  class Screen : Controller() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?) = View(container.context)
  }

  @Test
  fun theReviewFlowEndsOnAShownScreenAndOnOneWithNoActivity() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val shown = Screen()
    Conductor.attachRouter(activity, FrameLayout(activity).also(activity::setContentView), null).setRoot(RouterTransaction.with(shown))
    // The second Screen is never given to a router, so it has no activity.
    val results = listOf(repo.launchReviewFlow(shown), repo.launchReviewFlow(Screen()))
    // Runs the main looper's queued work before completion is checked.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf(true, true), results.map { it.isCompleted })
  }

  @Test
  fun beforeAnyReviewItAsksOnceMoreThanTwoPicturesAreColouredOrANewSubscriberHasOne() = runBlocking {
    // The last popup is set to now, so the days-since-popup rule cannot fire in this test.
    prefs.putLong(PopupTimePref.lastPopupTime, now()).await()
    assertEquals(false, asks())
    colour("rose")
    // One picture is not enough by itself, but it is enough for a newly subscribed user.
    assertEquals(false, asks())
    assertEquals(true, asks(isNewlySubscriber = true))
    // Colouring rose again adds nothing new: there are two distinct pictures, still not more than
    // two.
    colour("tulip", "rose")
    assertEquals("the same item coloured twice counts once", false, asks())
    colour("daisy")
    // daisy makes three distinct pictures, which is more than two, so it asks.
    assertEquals(true, asks())
  }

  @Test
  fun beforeAnyReviewFourDaysAfterTheLastPopupItAsksAgain() = runBlocking {
    // Three days since the last popup is too soon; five days is past four, so it asks.
    prefs.putLong(PopupTimePref.lastPopupTime, now() - 3 * day).await()
    assertEquals(false, asks())
    prefs.putLong(PopupTimePref.lastPopupTime, now() - 5 * day).await()
    assertEquals(true, asks())
  }

  @Test
  fun afterAReviewItWaitsThirtyDaysAndANewPicture() = runBlocking {
    colour("rose", "tulip", "daisy")
    prefs.putInt(PopupImagesPref.numberOfImagesAtLastPopup, 3).await()
    // A review ten days ago makes it wait, even with a new picture (4 against 3 at the last popup)
    // and a new subscriber.
    prefs.putLong(ReviewedTimePref.lastUserReviewedTime, now() - 10 * day).await()
    colour("lily")
    assertEquals(false, asks(isNewlySubscriber = true))
    // It is now thirty-one days since the review and there is one picture more than at the last
    // popup, so it asks.
    prefs.putLong(ReviewedTimePref.lastUserReviewedTime, now() - 31 * day).await()
    assertEquals(true, asks())
    // Once the count at the last popup is raised to 4, no new picture remains, and it no longer
    // asks.
    prefs.putInt(PopupImagesPref.numberOfImagesAtLastPopup, 4).await()
    assertEquals(false, asks())
  }
}
