/*
 * Attaches listeners to view animations that run the given callbacks and then clear themselves
 * when the animation ends. Each helper returns the same Animation, so it can be chained into a
 * start call. Because setAnimationListener keeps only one listener, each helper replaces any
 * listener set before it.
 */
package com.rensazo.recolor.app.util.view.animations

import androidx.annotation.AnimRes
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * Both callbacks default to no-ops, so callers can pass only the one they need.
 */
fun Animation.setListener(doOnStart: () -> Unit = {}, doOnEnd: () -> Unit = {})
  = also {
  it.setAnimationListener(object : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) = Unit
    override fun onAnimationEnd(animation: Animation) = doOnEnd().also {
      this@setListener.setAnimationListener(null)
    }
    override fun onAnimationStart(animation: Animation) = doOnStart()
  })
}

/**
 * Chaining doOnStart then doOnEnd keeps only the doOnEnd listener; use setListener to handle both.
 */
inline fun Animation.doOnStart(crossinline block: () -> Unit): Animation =
  also {
    it.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation) = Unit

      override fun onAnimationEnd(animation: Animation) = it.setAnimationListener(null)

      override fun onAnimationStart(animation: Animation) = block()
    })
  }

inline fun Animation.doOnEnd(crossinline block: () -> Unit): Animation =
  also {
    it.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation) = Unit

      override fun onAnimationEnd(animation: Animation) = block().also {
        this@doOnEnd.setAnimationListener(null)
      }

      override fun onAnimationStart(animation: Animation) = Unit
    })
  }

/**
 * The animation is loaded through the application context rather than the view's own context.
 */
fun View.animation(@AnimRes id: Int): Animation = AnimationUtils.loadAnimation(context.applicationContext, id)
