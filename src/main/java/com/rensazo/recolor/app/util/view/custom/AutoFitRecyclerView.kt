/*
 * A grid list that sets its column count from its measured width and a columnWidth attribute. The
 * width is read once at construction, and each measure pass divides measuredWidth by it, keeping
 * at least one column. Without attrs or the attribute, columnWidth is -1 and the span count is
 * left unchanged.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class AutoFitRecyclerView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  RecyclerView(context, attrs, defStyleAttr) {
  private val columnWidth = attrs?.let { readColumnWidth(it, context, defStyleAttr) } ?: -1

  private fun readColumnWidth(
    attributeSet: AttributeSet,
    context: Context,
    defStyleAttr: Int,
  ): Int {
    val array =
      context.obtainStyledAttributes(
        attributeSet,
        intArrayOf(android.R.attr.columnWidth),
        defStyleAttr,
        0,
      )
    try {
      return array.getDimensionPixelSize(0, -1)
    } finally {
      array.recycle()
    }
  }

  override fun onMeasure(
    widthSpec: Int,
    heightSpec: Int,
  ) {
    super.onMeasure(widthSpec, heightSpec)

    // For example, 1080 px wide with 300 px columns gives 3 spans, while 200 px wide gives 0,
    // raised to 1; the layout manager must be a GridLayoutManager.
    if (columnWidth > 0) {
      (layoutManager as GridLayoutManager).spanCount = max(1, measuredWidth / columnWidth)
    }
  }
}
