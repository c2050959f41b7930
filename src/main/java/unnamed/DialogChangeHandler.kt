/*
 * A Conductor change handler that fades a dialog in and out, delegating the animator to
 * fadeAnimator and restoring the outgoing view's opacity afterwards. removesFromViewOnPush is
 * passed both to the base class and into fadeAnimator, so the fade and the view removal agree.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler
import com.rensazo.recolor.app.util.conductor.fadeAnimator

/**
 * Pushes and pops a dialog with a fade; with removesFromViewOnPush false the screen below stays shown under it.
 * (Conductor 4's FadeChangeHandler is final.)
 */
class DialogChangeHandler(removesFromViewOnPush: Boolean = true) : AnimatorChangeHandler(removesFromViewOnPush) {
  /**
   * Builds the fade for a push or a pop; from or to may be null, e.g. when there is no view on one
   * side of the change.
   */
  override fun getAnimator(
    container: ViewGroup,
    from: View?,
    to: View?,
    isPush: Boolean,
    toAddedToContainer: Boolean
  ): Animator = fadeAnimator(from, to, isPush, toAddedToContainer, removesFromViewOnPush)

  /**
   * AnimatorChangeHandler calls this on the outgoing view after the change; setting alpha back to
   * 1 undoes whatever alpha the fade left, so the view shows normally if it stays or is reused.
   */
  override fun resetFromView(from: View) {
    from.alpha = 1f
  }
}
