/*
 * Builds ObjectAnimators for a view's alpha and vertical translation. The two-value overloads
 * animate from an explicit start. The one-value overloads read the property's current value when
 * the animator starts.
 */
package com.rensazo.recolor.app.util.view.animations

import android.animation.ObjectAnimator
import android.view.View

fun View.alphaAnimator(from: Float, to: Float): ObjectAnimator
  = ObjectAnimator.ofFloat(this, View.ALPHA, from, to)

fun View.alphaAnimator(to: Float): ObjectAnimator
  = ObjectAnimator.ofFloat(this, View.ALPHA, to)


fun View.translationYAnimator(from: Float, to: Float): ObjectAnimator
  = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, from, to)

fun View.translationYAnimator(to: Float): ObjectAnimator
  = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, to)
