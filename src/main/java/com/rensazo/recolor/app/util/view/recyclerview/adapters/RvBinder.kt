/*
 * Binds one kind of list item to its view holders, and carries that kind's diff comparator,
 * decorations and payload class for a recycler adapter. Updates reach the adapter as Update values
 * on dataFlow, which submitData and submitDataImmediate feed. The adapter creates holders with
 * createViewHolder and calls bind for each position. bind chooses between a full bind and a
 * payload bind, then wires the holder's view events, each mapped to its item, into actions.
 */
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
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.app.util.view.coroutines.clicks as events

abstract class RvBinder<Item, Id, Payload : Any, VH : BaseViewHolder<in Item>>(
  private val payloadClass: Class<Payload>,
  val comparator: DiffComparator<in Item, Id, out Payload>,
  val decorations: List<BaseItemDecoration>
) {
  constructor(
    payloadClass: KClass<Payload>,
    comparator: DiffComparator<in Item, Id, out Payload>,
    vararg decorations: BaseItemDecoration
  ): this(payloadClass.java, comparator, decorations.toList())

  /**
   * The flow has no replay and a one-slot buffer. With no collector, tryEmit drops the update. If
   * a collector has not yet taken a pending update, tryEmit returns false and the new update is
   * lost.
   */
  private val dataChannel = MutableSharedFlow<Update<Item>>(extraBufferCapacity = 1)
  private val actionChannel = MutableSharedFlow<Item>()

  open val initialData: List<Item> get() = emptyList()
  val dataFlow: SharedFlow<Update<Item>> = dataChannel.asSharedFlow()
  val actions: Flow<Item> get() = actionChannel.asSharedFlow()

  abstract fun createViewHolder(parent: ViewGroup): VH

  fun submitData(data: List<Item>) {
    dataChannel.tryEmit(Update(data, isForced = true))
  }

  open fun onDetached(holder: VH) {}
  protected open fun onItemBound(holder: VH, item: Item) { holder.bindActions(item) }
  protected open fun VH.bindActions(item: Item) {}

  /** Shows [data] at once, in place of the items shown (submitData: the inspiration UI's name for it). */
  fun bindNow(data: List<Item>) = submitData(data)

  /** The items tapped ([actions]). */
  fun clicks(): Flow<Item> = actions

  fun submitDataImmediate(data: List<Item>) {
    dataChannel.tryEmit(Update(data, isForced = false))
  }

  /**
   * Only payloads of payloadClass count. With payloads [p, 5], where p is a Payload, bindPayload
   * runs once, for p. With no payload of that type, the whole item is rebound even if the list is
   * not empty.
   */
  fun bind(holder: VH, item: Item, payloads: List<Any>) {
    val myPayload = payloads.filterIsInstance(payloadClass)
    if (myPayload.isEmpty()) bindItem(holder, item) else {
      myPayload.forEach { bindPayload(holder, item, it) }
      bindBasicActions(holder, item)
      onItemBound(holder, item)
    }
  }

  private fun bindItem(holder: VH, item: Item) {
    holder.bind(item)
    bindBasicActions(holder, item)
    onItemBound(holder, item)
  }

  protected open fun bindPayload(holder: VH, item: Item, payload: Payload) {
    holder.bind(item)
  }

  // Every event of the item view is forwarded to the actions flow as the bound item.
  private fun bindBasicActions(holder: VH, item: Item) {
    holder.itemView.events().map { item }.emitTo(Dispatchers.Main, actionChannel)
  }
}
