/*
 * Runs a block once at the view's next global layout, then removes the listener so later layout
 * passes do not call it again.
 */
package com.rensazo.recolor.app.util.view

import android.view.View
import android.view.ViewTreeObserver

inline fun <T : View> T.doOnceOnGlobalLayout(crossinline block: (T) -> Unit) {
  val observer =
      object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          block(this@doOnceOnGlobalLayout)
          viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
      }
  viewTreeObserver.addOnGlobalLayoutListener(observer)
}
