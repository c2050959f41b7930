/*
 * Resets a screen's app bar when it is bound: expanded again, and each direct collapsing-toolbar
 * child's title turned on or off.
 */
package unnamed

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Sets up a screen's app bar: shown expanded, and where it holds a collapsing toolbar, its title
 * collapses into the toolbar only when [collapseTitle] is set.
 */
fun AppBarLayout.setUp(collapseTitle: Boolean = false) {
  // false expands without animating.
  setExpanded(true, false)
  for (i in 0 until childCount) {
    (getChildAt(i) as? CollapsingToolbarLayout)?.isTitleEnabled = collapseTitle
  }
}
