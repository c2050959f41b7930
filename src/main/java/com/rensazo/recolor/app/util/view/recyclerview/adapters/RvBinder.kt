package com.rensazo.recolor.app.util.view.recyclerview.adapters

import android.view.ViewGroup
import com.rensazo.recolor.domain.util.coroutines.emitTo
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import unnamed.ItemComparator
import unnamed.ListUpdate
import unnamed.RvDecoration
import unnamed.RvHolder
import unnamed.events
import unnamed.launchScope

internal abstract class RvBinder(
  private val payloadClass: Class<*>,
  val comparator: ItemComparator,
  val decorations: List<RvDecoration>
) {
  /**
   * Takes a KClass and varargs for the caller's convenience; the primary constructor needs the
   * Java class for isInstance checks.
   */
  constructor(
    payloadClass: KClass<*>,
    comparator: ItemComparator,
    vararg decorations: RvDecoration
  ): this(payloadClass.java, comparator, decorations.toList())

  /**
   * Capacity 1 lets tryEmit from the submit methods succeed without a collector, and an update is
   * dropped only while one is already buffered.
   */
  private val dataChannel = MutableSharedFlow<ListUpdate>(extraBufferCapacity = 1)
  /**
   * With no buffer, each forwarded action waits until collectors take it.
   */
  private val actionChannel = MutableSharedFlow<Any>()

  open val initialData: List<Any> get() = emptyList()
  val dataFlow: SharedFlow<ListUpdate> = dataChannel.asSharedFlow()
  val actions: Flow<Any> get() = actionChannel.asSharedFlow()

  abstract fun createViewHolder(parent: ViewGroup): RvHolder

  fun submitData(data: List<Any>) {
    dataChannel.tryEmit(ListUpdate(data, commitCallback = true))
  }

  open fun onAttached(holder: RvHolder) {}
  protected open fun onItemBound(holder: RvHolder, item: Any) {}

  fun submitDataImmediate(data: List<Any>) {
    dataChannel.tryEmit(ListUpdate(data, commitCallback = false))
  }

  fun bind(holder: RvHolder, item: Any, payloads: MutableList<Any>) {
    // Only payloads of this binder's payload class apply here; if none match, the full bind runs
    // instead of a partial update.
    val myPayload = payloads.filter(payloadClass::isInstance)
    if (myPayload.isEmpty()) bindItem(holder, item) else {
      myPayload.forEach { bindPayload(holder, item, it) }
      // A partial bind still rewires the item view's events so the actions report the newly bound
      // item.
      bindBasicActions(holder, item)
      onItemBound(holder, item)
    }
  }

  private fun bindItem(holder: RvHolder, item: Any) {
    holder.setItem(item)
    bindBasicActions(holder, item)
    onItemBound(holder, item)
  }

  protected open fun bindPayload(holder: RvHolder, item: Any, payload: Any) {
    holder.setItem(item)
  }

  // Every event of the item view is forwarded to the actions flow as the bound item.
  private fun bindBasicActions(holder: RvHolder, item: Any) {
    holder.itemView.events().map { item }.emitTo(launchScope(), actionChannel)
  }
}
