/*
 * Pushes InspirationController on the app's router and waits, through idleFor and idleUntil, for
 * its trending list. It then follows a tapped post to the highlights and comes back. The
 * controller's view is captured once and reused after navigating back, and the screen counts as
 * closed once the controller leaves the router's backstack.
 */
package com.rensazo.recolor.app.inspiration

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.gallery.highlights.HighlightsController
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test

/** The inspiration screen (nothing in the app opens it): pushed on the app's router from the start. */
class InspirationTest : AppStart() {
  @Test
  fun trendingPostsShowATappedPostOpensTheHighlightsAndUpCloses() {
    val activity = launch()
    val inspiration = InspirationController()
    activity.router.pushController(RouterTransaction.with(inspiration))

    // The day's trending posts (the back end's daily-star list: six posts of the last day) below the list's heading
    val list = idleFor("the trending posts") {
      // 7 = 1 heading row + 6 posts; view stays null until the controller has a view.
      inspiration.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter?.itemCount == 1 + 6 }
    }
    val screen = inspiration.view!!
    idleUntil("the loading overlay hidden") { screen.findViewById<View>(R.id.progressBarOverlay).visibility == View.GONE }
    // Scrolling to the top ensures the heading's view holder is bound before it is looked up at
    // position 0.
    list.scrollToPosition(0)
    val heading = idleFor("the heading") { list.findViewHolderForAdapterPosition(0)?.itemView }
    assertEquals(activity.getString(R.string.inspirationListTitleText), heading.findViewById<TextView>(R.id.headingTitleText).text.toString())

    // A tapped post opens the highlights over the screen
    idleFor("the first post") { list.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
    // The highlights controller must be the top of the backstack.
    idleUntil("the highlights") { activity.router.backstack.last().controller is HighlightsController }
    idleFor("the highlights' pages") { activity.window.decorView.findViewById<View>(R.id.tabs)?.takeIf { it.isShown } }

    // Back to the screen; its toolbar's up button closes it
    activity.onBackPressed()
    idleUntil("the inspiration screen again") { activity.router.backstack.last().controller === inspiration }
    val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
    // The up button is found as the toolbar's first ImageButton child rather than by id.
    idleFor("the up button") { (0 until toolbar.childCount).map(toolbar::getChildAt).firstOrNull { it is ImageButton } }.performClick()
    idleUntil("the screen closed") { activity.router.backstack.none { it.controller === inspiration } }
  }
}
