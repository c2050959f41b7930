/*
 * An adapter base that replaces its whole list on update and redraws every row.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

abstract class RegularBaseAdapter<T, VH: BaseViewHolder<T>>(items: List<T>): BaseAdapter<T, VH>() {
  override var items: List<T> = items
    protected set

  override fun update(list: List<T>) {
    // List equality is element by element, so an equal new list skips the redraw and emits
    // nothing.
    if (items == list) return
    items = list
    notifyDataSetChanged()
    updates.tryEmit(Unit)
  }
}
