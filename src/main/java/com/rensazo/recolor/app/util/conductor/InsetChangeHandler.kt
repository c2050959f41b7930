/*
 * Holds the pieces shared by the three inset change handlers: forwarding window insets from the
 * outgoing view to the incoming one, and building the fade, horizontal and vertical animators.
 * Each builder adds animators to an AnimatorSet only for the views that are non-null, so a null
 * view just leaves its part out.
 */
package com.rensazo.recolor.app.util.conductor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.WindowInsets

/**
 * Installs a listener on from that dispatches a copy of every insets pass to to, then returns the
 * insets as received. Requesting insets at once makes to receive them without waiting for the next
 * layout change.
 */
fun transferInsetApplication(from: View?, to: View?) {
  from?.apply {
    setOnApplyWindowInsetsListener(View.OnApplyWindowInsetsListener { _, insets ->
      to?.dispatchApplyWindowInsets(WindowInsets(insets))

      insets
    })
    requestApplyInsets()
  }
}

// Conductor 4's Fade/Horizontal/VerticalChangeHandler are final: the inset handlers extend
// AnimatorChangeHandler and build the same animators here.
internal fun fadeAnimator(from: View?, to: View?, isPush: Boolean, toAddedToContainer: Boolean, removesFromViewOnPush: Boolean): Animator =
  AnimatorSet().apply {
    // A newly added view fades in from 0; a view already in the container fades in from its
    // current alpha.
    if (to != null) play(ObjectAnimator.ofFloat(to, View.ALPHA, if (toAddedToContainer) 0f else to.alpha, 1f))
    // On pop the outgoing view always fades out; on push it does so only when it will be removed.
    if (from != null && (!isPush || removesFromViewOnPush)) play(ObjectAnimator.ofFloat(from, View.ALPHA, 0f))
  }

internal fun horizontalAnimator(from: View?, to: View?, isPush: Boolean): Animator =
  AnimatorSet().apply {
    if (isPush) {
      // On push, from slides left by its own width while to enters from the right edge.
      if (from != null) play(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, -from.width.toFloat()))
      if (to != null) play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, to.width.toFloat(), 0f))
    } else {
      if (from != null) play(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, from.width.toFloat()))
      // On pop, to starts one width to the left of from's current offset; for example, width 1080
      // and offset 0 start it at -1080.
      if (to != null) play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, (from?.translationX ?: 0f) - to.width, 0f))
    }
  }

internal fun verticalAnimator(from: View?, to: View?, isPush: Boolean): Animator =
  AnimatorSet().apply {
    // Push slides to up from one height below; pop slides from down by its height; any other case
    // yields an empty set.
    if (isPush && to != null) play(ObjectAnimator.ofFloat(to, View.TRANSLATION_Y, to.height.toFloat(), 0f))
    else if (!isPush && from != null) play(ObjectAnimator.ofFloat(from, View.TRANSLATION_Y, from.height.toFloat()))
  }
