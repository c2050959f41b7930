/*
 * Maps menu item ids to tabs in both directions. A tapped item is looked up to find its tab, and a
 * rendered tab is looked up in the inverse to find the item to check. Item ids missing from the
 * map are ignored on tap.
 */
package com.rensazo.recolor.app.navigation

import android.graphics.Rect
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.databinding.BottomBarBinding
import com.rensazo.recolor.domain.util.collections.map.bimap.BiMap
import com.rensazo.recolor.domain.util.collections.map.bimap.biMapOf

private const val KEYBOARD_THRESHOLD_DP = 100f
/**
 * Menu index of the activity item; render reads the badge's item id from this position, so it must
 * match the menu order.
 */
private const val ACTIVITY_ITEM_POSITION = 3
internal val locationMap: BiMap<Int, BottomBarNav> =
  biMapOf(
      R.id.bottom_bar_home_menu to Home,
      R.id.bottom_bar_gallery_menu to Gallery,
      R.id.bottom_bar_myworks_menu to MyWorks,
      R.id.bottom_bar_activity_menu to Activity
  )

/**
 * Sends each tapped tab as an intent; renders the selected tab and the activity tab's count, and
 * hides the bar while the keyboard covers more than KEYBOARD_THRESHOLD_DP of the window.
 */
class BottomBarUi(override val binding: BottomBarBinding) : ArchUi<BottomBarNav, BottomBarState>() {
  init {
    binding.bottomNavigation.setOnItemSelectedListener { item ->
      locationMap[item.itemId]?.let { openChannel?.trySend(it) }
      true
    }
    binding.root.viewTreeObserver.addOnGlobalLayoutListener {
      val root = binding.root
      val visible = Rect().also(root::getWindowVisibleDisplayFrame)
      // The keyboard counts as shown when the root height minus the visible frame height exceeds
      // 100 dp in pixels; at density 2.75, a 1000 px gap is above 275 px, so the bar is hidden.
      val keyboardShown = root.rootView.height - visible.height() > KEYBOARD_THRESHOLD_DP * root.resources.displayMetrics.density
      val visibility = if (keyboardShown) View.GONE else View.VISIBLE
      if (binding.bottomNavigation.visibility != visibility) binding.bottomNavigation.visibility = visibility
    }
  }

  override fun render(state: BottomBarState) {
    val navigation = binding.bottomNavigation
    val selectedId = locationMap.inverse().getValue(state.selected)
    if (navigation.selectedItemId != selectedId) navigation.menu.findItem(selectedId).isChecked = true
    val activityId = navigation.menu.getItem(ACTIVITY_ITEM_POSITION).itemId
    if (state.newActivityCount > 0) navigation.getOrCreateBadge(activityId).number = state.newActivityCount
    else navigation.removeBadge(activityId)
  }
}
