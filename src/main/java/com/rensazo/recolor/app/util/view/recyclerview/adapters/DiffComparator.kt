/*
 * Says how to identify and compare items for diffing; by default equivalence is equals and there
 * is no payload.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

interface DiffComparator<Item, Id, Payload> {
  fun getId(item: Item): Id
  fun getLongId(item: Item): Long
  fun areEquivalent(old: Item, new: Item): Boolean = old == new
  fun payload(old: Item, new: Item): Payload? = null
}
