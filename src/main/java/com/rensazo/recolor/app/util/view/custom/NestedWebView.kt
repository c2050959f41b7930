/*
 * Makes a WebView take part in nested scrolling. Every nested-scroll call is passed to a
 * NestedScrollingChildHelper, and onTouchEvent sends vertical drag distances to the parent. On
 * each move the parent can take part of the drag first as a pre-scroll, then it gets whatever is
 * left over. Any shift of this view in the window is added to the copied event's position, so the
 * WebView's own scrolling keeps seeing steady coordinates.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A [WebView] that can also be used as a nested scrolling child.
 */
class NestedWebView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild {
  private val childHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)
  /**
   * Out-arrays that the helper fills and that are reused on every move; index 1 holds the vertical
   * value.
   */
  private val scrollOffset: IntArray = IntArray(2)
  private val scrollConsumed: IntArray = IntArray(2)
  private var lastMotionY = 0
  /**
   * Running sum of the window shifts the parent has reported since the last ACTION_DOWN; it is
   * added to each copied event.
   */
  private var nestedOffsetY = 0

  override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) =
    childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
  override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float) =
    childHelper.dispatchNestedPreFling(velocityX, velocityY)
  override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?) =
    childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
  override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?) =
    childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
  override fun hasNestedScrollingParent() = childHelper.hasNestedScrollingParent()
  override fun isNestedScrollingEnabled() = childHelper.isNestedScrollingEnabled
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    // Works on a copy so that offsetting its location leaves the caller's event unchanged.
    val event = MotionEvent.obtain(ev)
    val action = event.actionMasked

    if (action == MotionEvent.ACTION_DOWN) {
      nestedOffsetY = 0
    }

    // Read before the offset is applied, so deltas are measured in raw view coordinates.
    val eventY = event.y.toInt()

    event.offsetLocation(0f, nestedOffsetY.toFloat())

    when (action) {
      MotionEvent.ACTION_DOWN -> {
        lastMotionY = eventY
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
      }
      MotionEvent.ACTION_MOVE -> {
        // Positive when the finger moves up; for example, last 300 and now 280 gives 20.
        var deltaY = lastMotionY - eventY
        if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
          deltaY -= scrollConsumed[1]
          // Subtracting the window shift stops the next delta from counting the parent's movement
          // as finger movement.
          lastMotionY = eventY - scrollOffset[1]
          event.offsetLocation(0f, -scrollOffset[1].toFloat())
          nestedOffsetY += scrollOffset[1]
        }

        // Whatever the parent did not consume goes back up as unconsumed dy, and this view reports
        // no consumed distance of its own.
        if (dispatchNestedScroll(0, 0, 0, deltaY, scrollOffset)) {
          event.offsetLocation(0f, scrollOffset[1].toFloat())
          nestedOffsetY += scrollOffset[1]
          lastMotionY -= scrollOffset[1]
        }
      }
      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL -> stopNestedScroll()
    }

    return super.onTouchEvent(event)
  }
  override fun setNestedScrollingEnabled(enabled: Boolean) {
    childHelper.isNestedScrollingEnabled = enabled
  }
  override fun startNestedScroll(axes: Int) = childHelper.startNestedScroll(axes)
  override fun stopNestedScroll() {
    childHelper.stopNestedScroll()
  }

  init {
    // Enabled from the start, so startNestedScroll on ACTION_DOWN can look for a parent.
    isNestedScrollingEnabled = true
  }
}
