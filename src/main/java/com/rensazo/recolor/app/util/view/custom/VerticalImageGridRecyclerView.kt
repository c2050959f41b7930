/*
 * Provides a vertical grid RecyclerView whose column count comes from an integer resource and
 * whose spacing and span sizes depend on ignoreFirst. Setting ignoreFirst, from the XML attribute
 * in init or from code, builds a new spacing decoration and installs a new span size lookup on the
 * grid layout manager. Both objects receive the same ignoreFirst value and spanCount.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.res.use
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R.integer as DimenRes
import com.rensazo.recolor.R.dimen as Dimens
import com.rensazo.recolor.app.util.view.recyclerview.VerticalGridOffsetDecoration as GridSpacingItemDecoration
import com.rensazo.recolor.app.util.view.recyclerview.IgnoreFirstSpanSizeLookup
import com.rensazo.recolor.R.styleable as Styleables

class VerticalImageGridRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): RecyclerView(context, attrs, defStyleAttr)  {

  /**
   * Initialized before init runs, so the layout manager and the objects built in the ignoreFirst
   * setter share one column count.
   */
  private val spanCount = resources.getInteger(DimenRes.image_grid_span_count)

  init {
    layoutManager = GridLayoutManager(context, spanCount)

    attrs?.let {
      val attributes = obtainAttributes(it, context, defStyleAttr)
      attributes.use {
        ignoreFirst = readIgnoreFirst(it)
      }
    }
  }

  private var itemDecoration: ItemDecoration? = null

  var ignoreFirst: Int = 0
    set(value) {
      field = value
      // Removes the decoration currently held in itemDecoration, if any, before a new one is
      // added.
      itemDecoration?.run(this::removeItemDecoration)
      itemDecoration =
        GridSpacingItemDecoration(
          spanCount,
          resources.getDimension(Dimens.image_grid_spacing).toInt(),
          resources.getDimension(Dimens.image_grid_spacing).toInt(),
          field
        )
        .also(this::addItemDecoration)
      (layoutManager as GridLayoutManager).spanSizeLookup = IgnoreFirstSpanSizeLookup(field, spanCount)
    }

  private fun readIgnoreFirst(array: TypedArray): Int {
    // Defaults to 0 when the attribute is absent.
    return array.getInt(Styleables.VerticalImageGridRecyclerView_ignoreFirst, 0)
  }

  private fun obtainAttributes(set: AttributeSet, context: Context, defStyleAttr: Int): TypedArray {
    return context.theme.obtainStyledAttributes(set, Styleables.VerticalImageGridRecyclerView, defStyleAttr, 0)
  }
}
