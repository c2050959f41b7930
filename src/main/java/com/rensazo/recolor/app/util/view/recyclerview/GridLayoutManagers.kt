/*
 * Installs a span size lookup backed by a lambda that maps each adapter position to its span
 * width.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import androidx.recyclerview.widget.GridLayoutManager

fun GridLayoutManager.spanSizeLookup(spanSize: (Int) -> Int) {
  spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = spanSize(position)
  }
}
