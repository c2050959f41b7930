/*
 * Reads and sets view visibility as a choice between VISIBLE and GONE; the setters assign only
 * when the value differs, which skips redundant updates.
 */
package com.rensazo.recolor.app.util.view

import android.view.View

val View.isVisible get() = visibility == View.VISIBLE

val View.isGone get() = visibility == View.GONE

fun View.show() {
  if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun View.hide() {
  if (visibility != View.GONE) visibility = View.GONE
}

/**
 * showIf(false) makes the view GONE, not INVISIBLE; hideIf applies the inverse mapping.
 */
fun View.showIf(condition: Boolean) {
  val finalVisibility = if (condition) View.VISIBLE else View.GONE
  if (visibility != finalVisibility) visibility = finalVisibility
}

fun View.hideIf(condition: Boolean) {
  val finalVisibility = if (condition) View.GONE else View.VISIBLE
  if (visibility != finalVisibility) visibility = finalVisibility
}
