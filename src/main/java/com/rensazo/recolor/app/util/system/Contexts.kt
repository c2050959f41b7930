/*
 * Returns an Application as is and an Activity only until it is destroyed; any other context gives
 * null.
 */
package com.rensazo.recolor.app.util.system

import android.app.Activity
import android.app.Application
import android.content.Context

val Context.safe: Context? get() = when {
  this is Application -> this
  (this as? Activity)?.isDestroyed == false -> this
  else -> null
}
