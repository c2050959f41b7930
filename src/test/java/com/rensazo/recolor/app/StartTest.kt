package com.rensazo.recolor.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
    }

    @AfterClass @JvmStatic
    fun stopBackend() {
      backend.stop()
      System.clearProperty("recolor.backend.url")
    }
  }

  private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  fun theBottomBarShowsHomeFirst() {
    val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    assertEquals(R.id.bottom_bar_home_menu, bar.selectedItemId)
    println(texts(activity.window.decorView))
  }
}
