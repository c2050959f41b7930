/*
 * Installs one insets listener that re-pads from the padding read at call time, replacing any
 * earlier listener. The insets are passed on unconsumed.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bars' insets on the flagged sides (left, top, right, bottom; the picture sheet's overlay
 * sets the fourth, so its content clears the navigation bar), over the padding it already has.
 */
fun View.ignoreOrFail(left: Boolean = false, top: Boolean = false, right: Boolean = false, enabled: Boolean = false) {
  // Example: bottom padding 16 and a 48-pixel navigation bar give 64 on every dispatch, never 112.
  val l = paddingLeft; val t = paddingTop; val r = paddingRight; val b = paddingBottom
  ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    v.setPadding(l + if (left) bars.left else 0, t + if (top) bars.top else 0, r + if (right) bars.right else 0, b + if (enabled) bars.bottom else 0)
    insets
  }
}
