/*
 * Extension properties hand out Glide request managers scoped to the view, to the application
 * context, or to the hosting activity found by unwrapping the context. The nullable variants go
 * through glide(), so callers must handle a null result before loading.
 */
package com.rensazo.recolor.app.util.view.glide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import kotlinx.android.extensions.LayoutContainer

val View.glideUnSafe: RequestManager get() = Glide.with(this)

val View.glide: RequestManager? get() = glide()
val LayoutContainer.glide: RequestManager? get() = containerView?.glide()
val View.appGlide: RequestManager get() = Glide.with(context.applicationContext)

/**
 * Follows baseContext through any chain of ContextWrapper until an Activity turns up; any other
 * context ends the search with null.
 */
private fun getActivity(context: Context): Activity? = when (context) {
  is Activity -> context
  is ContextWrapper -> getActivity(context.baseContext)
  else -> null
}

// Returns null when the hosting activity is already destroyed or finishing.
fun View.glide(): RequestManager? =
  if (getActivity(context) is Activity) getActivity(context)
      ?.let { activity -> activity.takeUnless { activity.isDestroyed || activity.isFinishing } }
      ?.let { Glide.with(it) }
  else Glide.with(context)
