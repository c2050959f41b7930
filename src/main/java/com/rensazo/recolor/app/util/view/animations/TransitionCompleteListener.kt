/*
 * Adapts one callback to Transition.TransitionListener. The callback runs when the transition ends
 * or is cancelled, so cleanup happens on both paths. Start, pause and resume are ignored.
 */
package com.rensazo.recolor.app.util.view.animations

import android.transition.Transition

class TransitionCompleteListener(
  val onComplete: (Transition?) -> Unit
) : Transition.TransitionListener {

  override fun onTransitionEnd(transition: Transition?) = onComplete(transition)

  override fun onTransitionCancel(transition: Transition?) = onComplete(transition)

  override fun onTransitionResume(transition: Transition?) = Unit

  override fun onTransitionPause(transition: Transition?) = Unit

  override fun onTransitionStart(transition: Transition?) = Unit
}
