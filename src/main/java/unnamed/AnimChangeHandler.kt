/*
 * Animates Conductor changes with view animations by resource id. On push it adds the new view and
 * runs enterAnim on it. On pop it runs exitAnim on the old view. done then removes the popped view
 * and reports completion. The two ids are kept in a Bundle so a restored handler animates the same
 * way.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeCompletedListener

/**
 * Runs the view animation [enterAnim] on the pushed view and [exitAnim] on the popped one; the view
 * below stays in place (overlays such as bottom sheets).
 */
class AnimChangeHandler(private var enterAnim: Int = 0, private var exitAnim: Int = 0) : ControllerChangeHandler() {
  /**
   * With false the from view stays attached on push, so the screen below keeps showing.
   */
  override val removesFromViewOnPush: Boolean get() = false

  override fun performChange(container: ViewGroup, from: View?, to: View?, isPush: Boolean, changeListener: ControllerChangeCompletedListener) {
    // addView throws for a view that already has a parent, so the view is added only when it is
    // unattached.
    if (isPush && to != null && to.parent == null) container.addView(to)
    val animated = if (isPush) to else from
    val res = if (isPush) enterAnim else exitAnim
    // With no view or a 0 id, the change completes at once without animating.
    if (animated == null || res == 0) return done(container, from, isPush, changeListener)
    animated.startAnimation(AnimationUtils.loadAnimation(container.context, res).apply {
      setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) = done(container, from, isPush, changeListener)
      })
    })
  }

  private fun done(container: ViewGroup, from: View?, isPush: Boolean, changeListener: ControllerChangeCompletedListener) {
    // The popped view is removed only after its exit animation ends, so it stays visible while it
    // animates; a push removes nothing.
    if (!isPush && from != null) container.removeView(from)
    changeListener.onChangeCompleted()
  }

  override fun saveToBundle(bundle: Bundle) {
    bundle.putInt("ENTER_ANIM", enterAnim)
    bundle.putInt("EXIT_ANIM", exitAnim)
  }

  override fun restoreFromBundle(bundle: Bundle) {
    // getInt gives 0 for a missing key, which performChange treats as no animation.
    enterAnim = bundle.getInt("ENTER_ANIM")
    exitAnim = bundle.getInt("EXIT_ANIM")
  }
}
