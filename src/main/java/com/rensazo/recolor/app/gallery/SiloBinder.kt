package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.SafeLayoutContainer
import com.rensazo.recolor.app.util.view.recyclerview.OffsetDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration

/**
 * The horizontal offset comes before caller decorations; the dimension is truncated to an integer
 * pixel count.
 */
fun SafeLayoutContainer.decoratedSiloBinder(vararg decorations: BaseItemDecoration): SiloBinder =
  SiloBinder(
    OffsetDecoration(
      horizontalOffset = containerView.resources.getDimension(R.dimen.gallerySiloImageListOffset)
        .toInt()
    ),
    *decorations
  )
