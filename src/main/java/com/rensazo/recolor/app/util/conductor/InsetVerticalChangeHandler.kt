/*
 * Vertical slide change handler that forwards window insets from the outgoing to the incoming view
 * on both push and pop, then builds the vertical animator.
 */
package com.rensazo.recolor.app.util.conductor

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler

class InsetVerticalChangeHandler(removesViewOnPush: Boolean = true) : AnimatorChangeHandler(removesViewOnPush) {
  override fun getAnimator(
    container: ViewGroup,
    from: View?,
    to: View?,
    isPush: Boolean,
    toAddedToContainer: Boolean
  ): Animator {
    transferInsetApplication(from, to)

    return verticalAnimator(from, to, isPush)
  }

  override fun resetFromView(from: View) { }
}
