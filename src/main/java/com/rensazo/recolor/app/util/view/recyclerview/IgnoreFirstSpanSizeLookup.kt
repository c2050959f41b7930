/*
 * The first ignoreFirst positions fill a whole row of spanCount, and every later position takes
 * one span; with ignoreFirst 2, positions 0 and 1 each fill a row.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import androidx.recyclerview.widget.GridLayoutManager

class IgnoreFirstSpanSizeLookup(private val ignoreFirst: Int,
                                private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
  override fun getSpanSize(position: Int): Int = when (position) {
    in 0 until ignoreFirst -> spanCount
    else -> 1
  }
}
