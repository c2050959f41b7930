/*
 * Holds the current list, computes a DiffUtil diff on each setItems call and dispatches only the
 * row changes, with stable ids from getItemId. Subclasses supply item identity, optional payloads
 * and row actions.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * An adapter over a list that is replaced whole: the rows that changed are found by diffing the old list
 * with the new one ([areItemsTheSame], equality for the contents, [getChangePayload] for what changed).
 * Rows report taps through [itemClicks].
 */
abstract class DiffBaseAdapter<T, VH : BaseViewHolder<T>>(items: List<T>) : RecyclerView.Adapter<VH>() {

  /**
   * Changed only by setItems, so the diff always compares against the list the rows show.
   */
  var items: List<T> = items
    private set

  /** The items tapped; one spare slot lets a tap go out without suspending. */
  val itemClicks = MutableSharedFlow<T>(extraBufferCapacity = 1)

  init {
    // RecyclerView rejects this call once the adapter has observers, so it is made in the
    // constructor.
    setHasStableIds(true)
  }

  /** Replaces the items and tells the list which rows changed. */
  open fun setItems(newItems: List<T>) {
    // Captured before items is replaced, because the callback reads the old list while computing.
    val old = items
    // The diff runs synchronously on the calling thread, so a long list costs time there.
    val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      override fun getOldListSize() = old.size
      override fun getNewListSize() = newItems.size
      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areItemsTheSame(old[oldItemPosition], newItems[newItemPosition])
      // Plain equality; for data classes this compares every property.
      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == newItems[newItemPosition]
      // A null payload makes the changed row rebind in full.
      override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        getChangePayload(old[oldItemPosition], newItems[newItemPosition])
    })
    // Set before dispatching, because the adapter's calls during dispatch read items at the new
    // positions.
    items = newItems
    diff.dispatchUpdatesTo(this)
    onItemsChanged()
  }

  /** Called once new items are in. */
  protected open fun onItemsChanged() {}

  abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

  open fun getChangePayload(oldItem: T, newItem: T): Any? = null

  /**
   * The default id is hashCode widened to Long, so -5 becomes -5L; position is passed for
   * overrides that use it.
   */
  open fun getItemId(item: T, position: Int): Long = item.hashCode().toLong()

  final override fun getItemId(position: Int): Long = getItemId(items[position], position)

  override fun getItemCount(): Int = items.size

  /** Binds the row's actions (its taps) for [item]. */
  protected abstract fun VH.bindActions(item: T)
}
