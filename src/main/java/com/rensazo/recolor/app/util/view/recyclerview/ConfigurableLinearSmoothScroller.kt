/*
 * A LinearSmoothScroller whose speed comes from a caller-given milliseconds-per-inch, converted to
 * time per pixel by screen density.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import android.util.DisplayMetrics
import kotlin.math.abs
import kotlin.math.ceil

class ConfigurableLinearSmoothScroller(context: Context,
                                       private val millisPerInch: Float) : LinearSmoothScroller(context) {

  /**
   * Computed once from this class's own millisPerInch; calculateTimeForScrolling reads only this
   * field.
   */
  private val millisPerPx = calculateSpeedPerPixel(context.resources.displayMetrics)

  override fun calculateTimeForScrolling(dx: Int): Int {
    // At 25 ms per inch and 420 dpi this is about 0.0595 ms/px, so a 1000 px scroll takes
    // ceil(59.5) = 60 ms.
    return ceil(abs(dx) * millisPerPx).toInt()
  }

  override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
      millisPerInch / displayMetrics.densityDpi

  companion object {
    const val DEFAULT_MILLIS_PER_INCH = 25f
  }
}
