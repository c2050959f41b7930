/*
 * Exposes View.glide() as a plain object method, for callers that reach it through
 * GlideHelper.requestManager.
 */
package com.rensazo.recolor.app.util.view.glide

import android.view.View
import com.bumptech.glide.RequestManager

/**
 * Glide's request manager for a view, found as View.glide() finds it: null when the view's
 * activity is gone.
 */
object GlideHelper {
  fun requestManager(view: View): RequestManager? = view.glide()
}
