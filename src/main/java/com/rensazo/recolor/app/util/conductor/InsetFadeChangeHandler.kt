/*
 * Fade change handler that, on push only, forwards window insets from the outgoing view to the
 * incoming one before fading.
 */
package com.rensazo.recolor.app.util.conductor

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler

class InsetFadeChangeHandler(removesViewOnPush: Boolean = true) : AnimatorChangeHandler(removesViewOnPush) {
  override fun getAnimator(
    container: ViewGroup,
    from: View?,
    to: View?,
    isPush: Boolean,
    toAddedToContainer: Boolean
  ): Animator {
    if (isPush) {
      transferInsetApplication(from, to)
    }

    return fadeAnimator(from, to, isPush, toAddedToContainer, removesFromViewOnPush)
  }

  /**
   * Restores full opacity on the outgoing view after the fade.
   */
  override fun resetFromView(from: View) {
    from.alpha = 1f
  }
}
