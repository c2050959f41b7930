/*
 * A DiffUtil callback over an old and a new list that hands every identity, contents and payload
 * question to caller-supplied lambdas. These receive the items at the positions DiffUtil passes
 * in.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.recyclerview.widget.DiffUtil

private class DiffCallback<T>(private val original: List<T>,
                              private val new: List<T>,
                              private val itemEquality: (T, T) -> Boolean,
                              private val contentsEquality: (T, T) -> Boolean,
                              private val changePayload: (T, T) -> Any?) : DiffUtil.Callback() {
  override fun getOldListSize(): Int = original.size

  override fun getNewListSize(): Int = new.size

  /**
   * DiffUtil asks this first to match items across the lists, and only pairs matched here are then
   * checked with areContentsTheSame.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return itemEquality(original[oldItemPosition], new[newItemPosition])
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return contentsEquality(original[oldItemPosition], new[newItemPosition])
  }

  /**
   * Called for matched pairs whose contents differ; a null result means the item is rebound
   * without a partial payload.
   */
  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    return changePayload(original[oldItemPosition], new[newItemPosition])
  }
}
