package com.rensazo.recolor.app.util.view.recyclerview

import android.support.v7.widget.GridLayoutManager

/**
 * Replaces any existing lookup; spanSize receives the adapter position.
 */
fun GridLayoutManager.spanSizeLookup(spanSize: (Int) -> Int) {
  spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = spanSize(position)
  }
}
