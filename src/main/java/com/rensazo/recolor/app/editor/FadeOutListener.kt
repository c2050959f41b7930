/*
 * Removes the drawing container from its parent when the fade ends, then detaches itself from the
 * animator; the other callbacks do nothing.
 */
package com.rensazo.recolor.app.editor

import android.animation.Animator
import android.view.ViewGroup
import android.view.ViewPropertyAnimator

class FadeOutListener(
  private val animator: ViewPropertyAnimator,
  private val holder: DrawingViewHolder
): Animator.AnimatorListener {
  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationStart(animation: Animator) {
  }

  /**
   * A cancelled fade also reaches this callback, so the container is removed in that case too.
   */
  override fun onAnimationEnd(animation: Animator) {
    (holder.container.parent as? ViewGroup)?.removeView(holder.container)
    // Cleared because ViewPropertyAnimator keeps its listener for later animations on the same
    // view.
    animator.setListener(null)
  }
}
