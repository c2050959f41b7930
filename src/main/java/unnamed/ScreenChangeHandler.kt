/*
 * A Conductor change handler that slides a push or pop horizontally. It saves its animated flag,
 * so a restored router rebuilds it with the same behaviour.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler
import com.rensazo.recolor.app.util.conductor.horizontalAnimator
import com.rensazo.recolor.app.util.conductor.transferInsetApplication

/**
 * A full screen pushed over another: slides in from the side (as InsetHorizontalChangeHandler,
 * insets handed over), or swaps at once when [animated] is false.
 */
class ScreenChangeHandler(removesFromViewOnPush: Boolean = true, private var animated: Boolean = true) :
  AnimatorChangeHandler(removesFromViewOnPush) {
  /**
   * transferInsetApplication runs in both modes; when not animated, an empty AnimatorSet ends at
   * once and the views swap without motion.
   */
  override fun getAnimator(container: ViewGroup, from: View?, to: View?, isPush: Boolean, toAddedToContainer: Boolean): Animator =
    transferInsetApplication(from, to).let { if (animated) horizontalAnimator(from, to, isPush) else AnimatorSet() }

  /**
   * Clears the slide's translation on the outgoing view, so a view that stays in the container
   * (removesFromViewOnPush false) shows in place.
   */
  override fun resetFromView(from: View) {
    from.translationX = 0f
  }

  override fun saveToBundle(bundle: Bundle) {
    super.saveToBundle(bundle)
    // Conductor recreates the handler through its no-argument constructor, so the flag has to come
    // back from here; restoreFromBundle defaults it to true, as the constructor does.
    bundle.putBoolean("ANIMATED", animated)
  }

  override fun restoreFromBundle(bundle: Bundle) {
    super.restoreFromBundle(bundle)
    animated = bundle.getBoolean("ANIMATED", true)
  }
}
