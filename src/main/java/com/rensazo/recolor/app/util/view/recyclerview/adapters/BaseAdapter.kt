package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.domain.util.coroutines.emitTo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.app.util.view.coroutines.clicks

abstract class BaseAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

  /**
   * One spare buffer slot lets a click be emitted without suspending; further events wait for
   * collectors.
   */
  protected val events = MutableSharedFlow<T>(extraBufferCapacity = 1)

  /** @return incoming events from holders */
  val eventFlow: Flow<T> = events.asSharedFlow()

  protected val updates = MutableSharedFlow<Any>(extraBufferCapacity = 1)

  val updateFlow: SharedFlow<Any> = updates.asSharedFlow()

  init {
    // Must run before the adapter has observers; setHasStableIds is final so subclasses cannot
    // undo it.
    setHasStableIds(true)
  }

  /**
   * To be called whenever [item] must be bound/projected into the receiving holder.
   */
  @Suppress("UNUSED_PARAMETER")
  protected open fun VH.onBindItem(item: T) {

  }

  /**
   * [Any] type stands for item (data) that will be projected into [RecyclerView.ViewHolder]
   */
  protected abstract val items: List<T>

  abstract fun update(list: List<T>)

  /**
   * @return default impl is the result of <pre>item.hashCode()</pre> [Any.hashCode]
   */
  protected open fun stableIdOf(item: T): Long = item.hashCode().toLong()

  /**
   * Default ignores position; override where equal items would otherwise share an id.
   */
  @Suppress("UNUSED_PARAMETER")
  protected open fun stableIdAt(item: T, position: Int): Long = stableIdOf(item)

  /**
   * @return number of items to be bound in this adapter
   */
  override fun getItemCount(): Int = items.count()

  /**
   * @return the result of [stableIdAt] with corresponding item by [position]
   */
  override fun getItemId(position: Int): Long = stableIdAt(items[position], position)

  open fun bindHolder(holder: VH, position: Int): Unit = items[position].let {
    with(holder) {
      bind(it)
      // Each bind starts a new click stream for the holder, mapping every click to the item bound
      // at that moment.
      itemView.clicks().map { _ -> it }.emitTo(Dispatchers.Main, events)
    }
  }

  override fun onBindViewHolder(holder: VH, position: Int) {
    bindHolder(holder, position)
  }

  /**
   * Final so subclasses cannot change the stable-id setting fixed in init.
   */
  final override fun setHasStableIds(hasStableIds: Boolean) = super.setHasStableIds(hasStableIds)
}
