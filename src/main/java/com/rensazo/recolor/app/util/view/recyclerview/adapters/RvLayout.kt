/*
 * Shows one fixed row in a recycler list: initialData is a one-element list of Unit, and
 * createViewHolder wraps the ViewBinding given at construction, runs onInflate on it, then returns
 * the holder.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

class RvLayout(
  private val layoutId: Int,
  limit: Long = Long.MAX_VALUE - 1,
  private val viewBinding: ViewBinding,
  private val onInflate: (ViewBinding) -> Unit = {}
) : RvBinder<Unit, Unit, Unit, RvLayout.ViewBindingHolder>(Unit::class, UnitDiffComparator(limit)) {
  class ViewBindingHolder(val viewBinding: ViewBinding) : BindingViewHolder<Unit>(viewBinding)

  // Exactly one element, so the list holds a single row.
  private val items = listOf(Unit)

  override val initialData get() = items

  override fun createViewHolder(parent: ViewGroup): ViewBindingHolder {
    val holder = ViewBindingHolder(viewBinding)

    onInflate.invoke(holder.viewBinding)

    return holder
  }
}
