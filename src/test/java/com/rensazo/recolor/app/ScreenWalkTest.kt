/*
 * Walks the app from launch through a fixed chain of screens by simulated touches. Each step finds
 * a control by id with one, checks the current screen with usable, then taps. touch takes the
 * control's centre in screen pixels and waits until target, which imitates how a touch is handed
 * down by z and child order, resolves that point to the control's clickable holder. root is set
 * once by the test and read by every helper, and the steps must keep their order because each
 * touch opens the screen that the next one searches.
 */
package com.rensazo.recolor.app

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rensazo.recolor.R
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.pass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On a phone of 360 by 740 dp, with native graphics, a user reaches the screens near the start by touching each control
 * where it shows: the consent, Home's landing and search, each tab, My Works' settings, the sign-in
 * options and the welcome offer they bring. A touch lands on the screen's point where the control shows, so one that is
 * 0 px, off the screen or under another view is not reached; and on each screen reached, every control that the code
 * listens to has a size and lies on the screen (a list's rows and a pager's other pages scroll into view).
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest : AppStart() {
  /**
   * The window's decor view, set before any helper runs; every search and touch starts from it.
   */
  private lateinit var root: View

  @Test
  fun theScreensNearTheStartAreReachedByTouch() {
    root = launch().window.decorView
    touch("the consent's accept") { one(R.id.gdprAccept) }
    // The landing may show either dialog, so the second id is tried only when no view has the
    // first.
    touch("the landing's close") { one(R.id.dialogPromotedContentCancel) ?: one(R.id.premiumDialogCancel) }
    touch("Home's search button") { one(R.id.searchButton) }
    touch("the search's cancel") { one(R.id.cancelButton) }
    touch("the Gallery tab") { one(R.id.bottom_bar_gallery_menu) }
    touch("the Activity tab") { one(R.id.bottom_bar_activity_menu) }
    touch("the My Works tab") { one(R.id.bottom_bar_myworks_menu) }
    touch("My Works' settings button") { one(R.id.settingsButton) }
    touch("the settings' log-in option") { one(R.id.logInOption) }
    // the sign-in options bring the welcome offer over them
    touch("the welcome offer's close") { one(R.id.premiumDialogCancel) }
    touch("the sign-in options' email option") { one(R.id.thirdOption) }
    // The last screen has no touch after it, so it is checked here.
    usable("the email sign-in")
  }

  /** The view with [id] on the screen, else the topmost one (screens lie over each other, a pager's pages beside it). */
  private fun one(id: Int): View? =
    shown(root).filter { it.id == id }.let { all -> all.lastOrNull { it.getGlobalVisibleRect(Rect()) } ?: all.lastOrNull() }

  /**
   * Checks the screen, then touches the control that [find] gives at the centre of where it shows, once nothing lies over
   * it there; the view that takes the touch is the control or the row that holds it.
   */
  private fun touch(what: String, find: () -> View?) {
    val control = idleFor(what, find)
    // the screens' transitions and a list's settling run on the main looper's clock, which moves only when a test moves it
    pass(1000)
    usable(what)
    // Walks up through the parents to the nearest clickable view, or keeps the control itself;
    // this is the view that target must find at the centre.
    val clickable = generateSequence(control) { it.parent as? View }.firstOrNull(View::isClickable) ?: control
    val at = IntArray(2).also(control::getLocationOnScreen)
    // A control at (100, 200) that is 80 by 40 px is touched at (140, 220).
    val x = at[0] + control.width / 2
    val y = at[1] + control.height / 2
    // The check uses identity, so any other view that takes touches over the centre keeps the wait
    // going.
    idleUntil("$what, not under another view at its centre") { target(root, x, y) === clickable }
    tap(root, x.toFloat(), y.toFloat())
    // the view that takes a touch shows pressed as the finger lifts, until the main looper runs again
    assertTrue("$what was not reached by a touch at its centre", clickable.isPressed)
    // The looper runs only after the pressed check, so the pressed state is still set when it is
    // read.
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** The view that a touch at ([x], [y]) goes to: the topmost one there that takes touches, as a view group hands a touch on. */
  private fun target(view: View, x: Int, y: Int): View? {
    val place = Rect()
    // A hidden view, or one whose visible part misses the point, cannot take the touch, and
    // neither can anything inside it.
    if (!view.isShown || !view.getGlobalVisibleRect(place) || !place.contains(x, y)) return null
    val group = view as? ViewGroup
    // Children are tried from highest z first and, at equal z, from the last index first, which is
    // the one drawn on top; a plain view has no children to try.
    val children = (0 until (group?.childCount ?: 0)).sortedWith(compareByDescending<Int> { group!!.getChildAt(it).z }.thenByDescending { it })
    // The first child that takes the touch wins; only when none does can the view itself take it.
    return children.firstNotNullOfOrNull { target(group!!.getChildAt(it), x, y) } ?: view.takeIf { it.isClickable || it.isLongClickable || scrolls(it) }
  }

  /** Every control on screen that code listens to has a size and lies on the screen, unless a list or pager scrolls it. */
  private fun usable(what: String) {
    val screen = Rect(0, 0, root.width, root.height)
    // Views inside a scroller are skipped because they may lie off the screen until scrolled.
    for (view in shown(root).filter { it.hasOnClickListeners() && !scrolled(it) }) {
      val at = IntArray(2).also(view::getLocationOnScreen)
      val place = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
      // A view with no positive id has no resource entry name, so its class name is used.
      val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
      // Empty means zero width or height; for example, a root 1080 px wide rejects a control whose
      // right edge is at 1090.
      assertTrue("before $what: $name is $place, not a control on the screen $screen", !place.isEmpty && screen.contains(place))
    }
  }

  /**
   * Only ancestors count, so a list or pager that is itself listened to is still checked.
   */
  private fun scrolled(view: View): Boolean = generateSequence(view.parent as? ViewGroup) { it.parent as? ViewGroup }.any(::scrolls)

  private fun scrolls(view: View) = view is RecyclerView || view is ViewPager || view is ScrollView || view is NestedScrollView
}
