/*
 * Keeps the holder factory and layout id as public values for subclasses, and turns the base
 * binder's createViewHolder into a call to the abstract onCreateViewHolder that each subclass
 * implements.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/**
 * An RvBinder whose holders are made over a view binding of [layout] by onCreateViewHolder.
 */
abstract class BindingAdapter<Item, Id, Payload : Any, VH : BaseViewHolder<in Item>>(
  payloadClass: KClass<Payload>,
  comparator: DiffComparator<in Item, Id, out Payload>,
  val viewHolder: (ViewBinding) -> VH,
  @LayoutRes val layout: Int,
  vararg decorations: BaseItemDecoration
) : RvBinder<Item, Id, Payload, VH>(payloadClass, comparator, *decorations) {
  abstract fun onCreateViewHolder(parent: ViewGroup): VH

  /**
   * The base RvBinder calls this to make a holder, and it only forwards.
   */
  override fun createViewHolder(parent: ViewGroup): VH = onCreateViewHolder(parent)
}
