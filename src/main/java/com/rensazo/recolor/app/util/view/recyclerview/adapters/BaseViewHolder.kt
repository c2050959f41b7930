/*
 * A base holder that exposes its root view as containerView for SafeLayoutContainer, with a bind
 * hook that does nothing unless overridden.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.rensazo.recolor.app.util.view.SafeLayoutContainer

abstract class BaseViewHolder<in T>(override val containerView: View): RecyclerView.ViewHolder(containerView), SafeLayoutContainer {
  open fun bind(item: T) {}
}
