/*
 * Resolves a theme attribute id, following references, to the resource id it names; containers
 * delegate to their containerView.
 */
package com.rensazo.recolor.app.util.view

import android.content.Context
import android.util.TypedValue
import android.view.View

fun SafeLayoutContainer.getAttribute(id: Int) = containerView.getAttribute(id)

fun View.getAttribute(id: Int): Int = with(TypedValue()) {
  context.theme.resolveAttribute(id, this, true)

  resourceId
}
