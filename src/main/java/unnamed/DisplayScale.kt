package unnamed

import android.util.DisplayMetrics

/**
 * The screen's scale factor for the native renderers: device pixels per density-independent pixel.
 */
val DisplayMetrics.screenScale: Float get() = DisplayMetricsUtils.density(this)
