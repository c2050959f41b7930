/*
 * Turns pointer moves into a running rotation: update takes the atan2 angle from pointer 0 to
 * pointer 1 and adds its change since the previous event to angle, which currentAngle returns.
 */
package unnamed

import android.view.MotionEvent
import kotlin.math.atan2

/**
 * Follows the angle, in degrees, of the line through a gesture's first two pointers. The angle is kept
 * continuous across the ±180° wrap and holds its last value while fewer than two pointers are down.
 */
class AngleTracker {
  private var angle = 0f
  private var lastRaw: Float? = null

  fun update(event: MotionEvent) {
    // Dropping the baseline when a pointer lifts makes the next pair only set a new one, so the
    // rotation does not jump.
    if (event.pointerCount < 2 || event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
      lastRaw = null
      return
    }
    val raw = Math.toDegrees(
      atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
    ).toFloat()
    lastRaw?.let { last ->
      var delta = raw - last
      // E.g. last 170, raw -170: delta -340 becomes 20.
      if (delta > 180f) delta -= 360f
      if (delta < -180f) delta += 360f
      angle += delta
    }
    lastRaw = raw
  }

  fun currentAngle(): Float = angle
}
