/*
 * One test walks the bottom bar from a fresh launch. Home is selected first. Then each tab is
 * clicked in turn, and the test waits until that tab's root shows the server's content or its
 * fixed labels.
 */
package com.rensazo.recolor.app

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test

/** The program starts as its host starts it, the application and then SplashMainActivity, against the local back end. */
class StartTest : AppStart() {
  @Test
  fun theBottomBarShowsHomeAndEachTabShowsItsRoot() {
    val activity = launch()
    val root = activity.window.decorView
    val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    // Home is selected at launch, before any content has loaded.
    assertEquals(R.id.bottom_bar_home_menu, bar.selectedItemId)
    // Home: the back end's categories, and the first one's pictures (animals: cat, owl, fox, turtle)
    val categories = listOf("animals", "flowers", "ocean")
    idleUntil("Home's categories") { texts(root).containsAll(categories) }
    // items counts the items in the shown lists, with banners counted by their real number.
    idleUntil("the first category's pictures") { items(root) >= 4 }

    bar.findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()
    // The selection changes as soon as the tab is clicked; only the content has to be waited for.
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
