/*
 * Binds the Activity screen's views. Pager page selections are mapped through the activityTabs
 * list into TabIntents. Each render shows or hides one badge per tab.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.util.arch.ArchUi
import com.google.android.material.badge.BadgeDrawable
import kotlinx.coroutines.flow.map
import unnamed.ActivityBinding
import unnamed.ActivityIntent
import com.rensazo.recolor.R.color as Colors
import unnamed.State
import unnamed.TabIntent
import unnamed.activityTabs
import unnamed.applyStandardInsets as applyInsetPadding
import unnamed.pageSelections

class ActivityUi(override val binding: ActivityBinding) : ArchUi<ActivityIntent, State>() {
  init {
    bind(
      binding
        .pager
        .pageSelections()
        .map { TabIntent(activityTabs[it]) }
    )

    binding.appBar.applyInsetPadding(top = true)
  }

  /**
   * indexOf gives -1 for a tab absent from activityTabs, and getTabAt then returns null, so that
   * tab gets no badge.
   */
  private fun badgeForTab(tab: ActivityTab) =
    binding.tabs.getTabAt(activityTabs.indexOf(tab))?.orCreateBadge

  private fun setBadgeVisible(it: BadgeDrawable, visible: Boolean) {
    if (visible) {
      it.setVisible(true)
      it.setBackgroundColor(binding.root.resources.getColor(Colors.badge, null))
      // With no number set, the badge shows as a plain dot.
      it.clearNumber()
    } else {
      it.setVisible(false)
    }
  }

  override fun render(state: State) {
    activityTabs.forEach { tab ->
      badgeForTab(tab)?.let { badge ->
        setBadgeVisible(badge, state.badges[tab] ?: false)
      }
    }
  }
}
