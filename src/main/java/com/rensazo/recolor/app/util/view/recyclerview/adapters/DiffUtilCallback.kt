/*
 * A DiffUtil callback driven by a DiffComparator. Items match when their ids are equal, and
 * matched items count as unchanged when areEquivalent holds. payload supplies the partial-change
 * data. The in and out variance lets a comparator written for a supertype of Item be used here.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback<Item, Id, Payload>(private val comparator: DiffComparator<in Item, Id, out Payload>,
                                          private val old: List<Item>,
                                          private val new: List<Item>)
  : DiffUtil.Callback() {

  override fun getOldListSize(): Int = old.size
  override fun getNewListSize(): Int = new.size
  /**
   * Identity comes from getId compared with ==, so Id types need value equality, such as strings
   * or data classes.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = areIdsTheSame(comparator, old[oldItemPosition], new[newItemPosition])
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = comparator.areEquivalent(old[oldItemPosition], new[newItemPosition])
  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Payload? = comparator.payload(old[oldItemPosition], new[newItemPosition])
}

/**
 * Two items are the same item when the comparator gives them the same id.
 */
internal fun <Item, Id> areIdsTheSame(comparator: DiffComparator<in Item, Id, *>, old: Item, new: Item): Boolean =
  comparator.getId(old) == comparator.getId(new)
