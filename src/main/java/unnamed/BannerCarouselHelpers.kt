/*
 * Screen measuring helpers: the display's size in pixels, whether a view is visibly on screen, and
 * a dp-to-pixel conversion.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.rensazo.recolor.app.util.units.fromDp

/** A screen's size in pixels. */
class ScreenSize(val width: Int, val height: Int)

/**
 * pageMargin reads widthPixels and heightPixels from the current display metrics on every call;
 * nothing is cached.
 */
object BannerMetrics {
  /** The screen size the banner pages and their margins are measured against. */
  fun pageMargin(context: Context): ScreenSize =
    context.resources.displayMetrics.let { ScreenSize(it.widthPixels, it.heightPixels) }
}

/**
 * Both must hold: isShown needs this view and its ancestors to be VISIBLE, and
 * getGlobalVisibleRect gives false when none of the view is visible on screen.
 */
object ViewVisibility {
  /** Whether the view is shown and some of it is on screen. */
  fun isDisplayed(view: View): Boolean = view.isShown && view.getGlobalVisibleRect(Rect())
}

/**
 * Delegates to fromDp with the context's display metrics.
 */
fun dpToPx(context: Context, dp: Float): Float = dp.fromDp(context.resources.displayMetrics)
