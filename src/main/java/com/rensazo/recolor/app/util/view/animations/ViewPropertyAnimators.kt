/*
 * Fade helpers built on a view's property animator. Every variant funnels into the fadeTo that
 * takes callbacks, which animates alpha and ends through a one-shot listener that assigns the
 * final alpha and then removes itself. The visibility-aware variants read the view's current
 * visibility when called, to choose whether to switch GONE to VISIBLE on start or VISIBLE to GONE
 * on end. fadeInIf and fadeOutIf pick fadeIn or fadeOut from a flag, in opposite senses.
 */
package com.rensazo.recolor.app.util.view.animations

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator

const val DEFAULT_ANIMATION_DURATION = 300L

inline fun ViewPropertyAnimator.setListener(
  crossinline doOnStart: () -> Unit = {},
  crossinline doOnEnd: () -> Unit = {}
): ViewPropertyAnimator {
  return setListener(object : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
      doOnStart()
    }

    override fun onAnimationEnd(animation: Animator) {
      doOnEnd()
      // Clearing the listener after the end callback stops it from firing again when a later
      // animation reuses this view's animator.
      setListener(null)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
  })
}

fun View.fadeTo(
  alpha: Float,
  duration: Long,
  doOnStart: () -> Unit = {},
  doOnEnd: () -> Unit = {}
) {
  animate()
    .alpha(alpha)
    .setDuration(duration)
    .setListener(
      doOnStart = doOnStart,
      doOnEnd = {
        this.alpha = alpha
        doOnEnd()
      }
    )
}

// Shows a gone view before fading it in and hides a visible view after fading it out.
inline fun View.fadeTo(
  alpha: Float,
  duration: Long = DEFAULT_ANIMATION_DURATION
) {
  // Visibility is checked at call time. For example, fadeTo(0.5f) on a GONE view makes it VISIBLE
  // on start, while fadeTo(0f) on a VISIBLE view makes it GONE at end. INVISIBLE views are never
  // changed.
  fadeTo(
    alpha,
    duration,
    if (alpha > 0f && visibility == View.GONE) {
      { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
    } else {
      {}
    },
    if (alpha == 0f && visibility == View.VISIBLE) {
      { if (visibility != View.GONE) visibility = View.GONE }
    } else {
      {}
    }

  )
}

/**
 * The animator holds a single listener, so this replaces any listener set earlier.
 */
inline fun ViewPropertyAnimator.doOnEnd(
  crossinline block: () -> Unit
): ViewPropertyAnimator {
  return setListener(object : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
      block()
      setListener(null)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}

  })
}

inline fun View.fadeIn(duration: Long = DEFAULT_ANIMATION_DURATION) {
  fadeTo(
    1f,
    duration,
    if (visibility == View.GONE) {
      { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
    } else {
      {}
    },
    {}
  )
}

inline fun View.fadeOut(duration: Long = DEFAULT_ANIMATION_DURATION) {
  fadeTo(
    0f,
    duration,
    {},
    if (visibility == View.VISIBLE) {
      { if (visibility != View.GONE) visibility = View.GONE }
    } else {
      {}
    }
  )
}

inline fun View.fadeInIf(condition: Boolean, duration: Long = DEFAULT_ANIMATION_DURATION) {
  if (condition) fadeIn(duration)
  else fadeOut(duration)
}

inline fun View.fadeOutIf(condition: Boolean, duration: Long = DEFAULT_ANIMATION_DURATION) {
  // This is the inverse of fadeInIf: true fades the view out.
  if (!condition) fadeIn(duration)
  else fadeOut(duration)
}
