package com.rensazo.recolor.app.util.conductor

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

class InsetHorizontalChangeHandler(removesViewOnPush: Boolean = true) :
    HorizontalChangeHandler(removesViewOnPush) {
  override fun getAnimator(
      container: ViewGroup,
      from: View?,
      to: View?,
      isPush: Boolean,
      toAddedToContainer: Boolean
  ): Animator {
    // Unlike the fade handler, insets are handed over on both push and pop.
    transferInsetApplication(from, to)

    return super.getAnimator(container, from, to, isPush, toAddedToContainer)
  }
}
