package com.rensazo.recolor.app.navigation

import com.rensazo.recolor.R
import com.rensazo.recolor.domain.util.collections.map.bimap.BiMap
import com.rensazo.recolor.domain.util.collections.map.bimap.biMapOf

private const val KEYBOARD_THRESHOLD_DP = 100f
private const val ACTIVITY_ITEM_POSITION = 3
/**
 * Two-way map, so a menu item id gives its tab and a tab gives its id; each side must stay unique.
 */
internal val locationMap: BiMap<Int, BottomBarNav> =
  biMapOf(
      R.id.bottom_bar_home_menu to Home,
      R.id.bottom_bar_gallery_menu to Gallery,
      R.id.bottom_bar_myworks_menu to MyWorks,
      R.id.bottom_bar_activity_menu to Activity
  )
