package com.rensazo.recolor.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.rensazo.recolor.idleUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.R
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the program starts as its host starts it, the application and then SplashMainActivity, against the local back end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RecolorApplication::class)
class StartTest {
  companion object {
    private lateinit var backend: LocalBackend

    @BeforeClass @JvmStatic
    fun startBackend() {
      backend = LocalBackend.start(File("stubs/backend/data"))
      System.setProperty("recolor.backend.url", backend.url())
      // the remote config's key for the banner API, as the Firebase console would give it
      FirebaseRemoteConfig.setFetchableValuesForTest(mapOf("api_key" to "local-key"))
    }

    @AfterClass @JvmStatic
    fun stopBackend() {
      backend.stop()
      System.clearProperty("recolor.backend.url")
    }
  }

  private fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  /** The items of the lists on screen. */
  private fun items(view: View): Int = when {
    !view.isShown -> 0
    view is RecyclerView -> view.adapter?.itemCount ?: 0
    view is ViewGroup -> (0 until view.childCount).sumOf { items(view.getChildAt(it)) }
    else -> 0
  }

  @Test
  fun theBottomBarShowsHomeAndEachTabShowsItsRoot() {
    val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
    val root = activity.window.decorView
    val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    assertEquals(R.id.bottom_bar_home_menu, bar.selectedItemId)
    // Home: the back end's categories, and the first one's pictures (animals: cat, owl, fox, turtle)
    val categories = listOf("animals", "flowers", "ocean")
    idleUntil("Home's categories") { texts(root).containsAll(categories) }
    idleUntil("the first category's pictures") { items(root) >= 4 }

    bar.findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()
    assertEquals(R.id.bottom_bar_gallery_menu, bar.selectedItemId)
    idleUntil("the gallery's posts and users") { items(root) > 0 }

    bar.findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    val myWorksTabs = listOf("My works all pictures", "My works imported", "My works published")
    idleUntil("My Works' tabs") { texts(root).containsAll(myWorksTabs) }

    bar.findViewById<View>(R.id.bottom_bar_activity_menu).performClick()
    val activityPages = listOf("Notifications", "Activity news", "Blog")
    idleUntil("the Activity tab's pages") { texts(root).containsAll(activityPages) }
  }
}
