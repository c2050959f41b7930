/*
 * Animates a Conductor transition that shows a view as an overlay over the current screen. The
 * background view fades in while the content view slides up from below, and a pop reverses this.
 * The two view ids are found inside the changed view. They are written to and read back from a
 * Bundle, so the handler keeps them across saved state.
 */
package com.rensazo.recolor.app.util.conductor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import androidx.annotation.IdRes
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler

private const val NO_ID = View.NO_ID
private const val OVERLAY_BACKGROUND_ID_KEY = "OVERLAY_BACKGROUND"
private const val OVERLAY_CONTENT_ID_KEY = "OVERLAY_CONTENT"

class OverlayChangeHandler : AnimatorChangeHandler {
  @IdRes private var overlayBackgroundId = NO_ID
  @IdRes private var overlayContentId = NO_ID

  /**
   * Passing false keeps the previous view in the container on push, so it stays visible under the
   * overlay. This constructor leaves both ids as NO_ID until restoreFromBundle fills them.
   */
  constructor() : super(false)

  constructor(@IdRes overlayBackgroundId: Int, @IdRes overlayContentId: Int) : super(false) {
    this.overlayBackgroundId = overlayBackgroundId
    this.overlayContentId = overlayContentId
  }

  override fun saveToBundle(bundle: Bundle) {
    bundle.putInt(OVERLAY_BACKGROUND_ID_KEY, overlayBackgroundId)
    bundle.putInt(OVERLAY_CONTENT_ID_KEY, overlayContentId)
  }

  override fun restoreFromBundle(bundle: Bundle) {
    overlayBackgroundId = bundle.getInt(OVERLAY_BACKGROUND_ID_KEY)
    overlayContentId = bundle.getInt(OVERLAY_CONTENT_ID_KEY)
  }

  /**
   * Puts back the full opacity of the outgoing view once the change is over or cancelled.
   */
  override fun resetFromView(from: View) {
    from.alpha = 1f
  }

  override fun getAnimator(container: ViewGroup, from: View?, to: View?,
                           isPush: Boolean, toAddedToContainer: Boolean): Animator {

    // transferInsetApplication is called only on a push between two different views.
    if (from != to && isPush) {
      transferInsetApplication(from, to)
    }

    return AnimatorSet().apply {
      // Both views come from the entering view on push and from the leaving view on pop.
      val bgView = (if (isPush) to else from)?.findViewById<View>(overlayBackgroundId)
      val contentView = (if (isPush) to else from)?.findViewById<View>(overlayContentId)

      // If either view is missing, the AnimatorSet stays empty, so the change runs with no
      // animation.
      if (bgView == null || contentView == null) return@apply

      // Example: content 800 px tall moves translationY from 800 to 0. The background starts at
      // alpha 0 only if the view was just added to the container.
      if (isPush) {
        playTogether(listOf(
          ObjectAnimator.ofFloat(bgView, View.ALPHA, if (toAddedToContainer) 0f else bgView.alpha, 1f),
          ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, contentView.height.toFloat(), 0f)
        ))
      } else {
        // Only end values are given, so each view animates from its current state down to hidden.
        playTogether(listOf(
          ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, contentView.height.toFloat()),
          ObjectAnimator.ofFloat(bgView, View.ALPHA, 0f)
        ))
      }
    }
  }
}
