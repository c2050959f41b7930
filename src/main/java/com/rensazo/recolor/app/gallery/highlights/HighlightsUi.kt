package com.rensazo.recolor.app.gallery.highlights

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.databinding.GalleryHighlightsBinding
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import com.rensazo.recolor.app.gallery.highlights.GoBack as Close
import unnamed.applyStandardInsets as applyWindowInsets
import unnamed.navigationIcon as getDrawable
import unnamed.getFontCompat
import unnamed.navigationClicks

class HighlightsUi(override val binding: GalleryHighlightsBinding) : ArchUi<HighlightsIntent, Unit>() {
  /**
   * Flows passed here go through route, which is how this UI emits its intents.
   */
  private fun intents(flow: Flow<HighlightsIntent>) = flow.route()

  init {
    val context = binding.root.context

    // The single title font is used for both the collapsed and the expanded toolbar title.
    val typeface = context.getFontCompat(R.font.title)

    binding.collapsingToolbar.apply {
      setCollapsedTitleTypeface(typeface)
      setExpandedTitleTypeface(typeface)
    }

    binding.appBar.applyWindowInsets(top = true)

    val toolbarHeight = binding.root.resources.getDimension(R.dimen.toolbar_height).toInt()
    val statusBarHeight = binding.root.resources.getDimension(R.dimen.status_bar_height).toInt()
    // The bottom margin keeps the expanded title above both bars. For example, a toolbar of 56 and
    // a status bar of 24 give 80, and each dimension is truncated to whole pixels first.
    binding.collapsingToolbar.expandedTitleMarginBottom = toolbarHeight + statusBarHeight

    binding.toolbar.apply {
      navigationIcon = getDrawable(android.R.attr.homeAsUpIndicator)
    }

    // Every navigation icon click becomes Close, which the controller handles by
    // popping itself.
    intents(binding.toolbar.navigationClicks().map { Close })
  }
}
