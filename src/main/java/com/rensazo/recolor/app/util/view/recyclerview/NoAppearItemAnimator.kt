package com.rensazo.recolor.app.util.view.recyclerview

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

private class NoAppearItemAnimator : DefaultItemAnimator() {
  /**
   * Returning false means no appear animation runs; the appearance is reported finished at once,
   * so the holder can be recycled again.
   */
  override fun animateAppearance(viewHolder: RecyclerView.ViewHolder,
                                 preLayoutInfo: ItemHolderInfo?,
                                 postLayoutInfo: ItemHolderInfo): Boolean {
    dispatchAnimationFinished(viewHolder)
    return false
  }
}

/**
 * Replaces the current item animator with one that has no appear animation.
 */
fun RecyclerView.disableAppearingAnimation() {
  itemAnimator = NoAppearItemAnimator()
}
