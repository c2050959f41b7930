/*
 * Returns DisplayMetrics.density unchanged, and the screenScale extension reads it here.
 */
package unnamed

import android.util.DisplayMetrics

object DisplayMetricsUtils {
  /** The logical density (1 at 160 dpi), which scales the editor's text. */
  fun density(metrics: DisplayMetrics): Float = metrics.density
}
