/*
 * Horizontal slide change handler that forwards window insets from the outgoing to the incoming
 * view on both push and pop.
 */
package com.rensazo.recolor.app.util.conductor

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler

class InsetHorizontalChangeHandler(removesViewOnPush: Boolean = true) :
    AnimatorChangeHandler(removesViewOnPush) {
  override fun getAnimator(
      container: ViewGroup,
      from: View?,
      to: View?,
      isPush: Boolean,
      toAddedToContainer: Boolean
  ): Animator {
    transferInsetApplication(from, to)

    return horizontalAnimator(from, to, isPush)
  }

  /**
   * Clears the horizontal offset the slide left on the outgoing view.
   */
  override fun resetFromView(from: View) {
    from.translationX = 0f
  }
}
