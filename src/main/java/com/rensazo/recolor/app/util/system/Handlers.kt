/*
 * Swaps View.postDelayed's arguments so the action can be passed as a trailing lambda.
 */
package com.rensazo.recolor.app.util.system

import android.view.View

fun View.postDelayed(delayMillis: Long, action: () -> Unit) =
  postDelayed(action, delayMillis)
