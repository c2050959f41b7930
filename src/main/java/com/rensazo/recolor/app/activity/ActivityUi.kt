package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import unnamed.ActivityBinding
import unnamed.ActivityIntent
import com.rensazo.recolor.R.color as Colors
import unnamed.State
import unnamed.TabIntent
import unnamed.activityTabs
import unnamed.applyInsetPadding
import unnamed.pageSelections

class ActivityUi(override val binding: ActivityBinding) : ArchUi<State, ActivityIntent>() {
  init {
    // Page index maps straight into activityTabs, so the pager order must match that list.
    bindIntents(
      binding
        .viewPager
        .pageSelections()
        .map { TabIntent(activityTabs[it]) }
    )

    binding.appBar.applyInsetPadding(top = true)
  }

  /**
   * Tab position comes from activityTabs; returns null when the layout has no tab there.
   */
  private fun badgeForTab(tab: ActivityTab) =
    binding.tabLayout.getTabAt(activityTabs.indexOf(tab))?.g()

  private fun setBadgeVisible(it: com.google.android.material.badge.a, visible: Boolean) {
    if (visible) {
      it.S(true)
      it.Q(binding.root.resources.getColor(Colors.badge, null))
      it.e()
    } else {
      it.S(false)
    }
  }

  override fun render(state: State) {
    // A tab missing from state.badges is shown without a badge.
    activityTabs.forEach { tab ->
      badgeForTab(tab)?.let { badge ->
        setBadgeVisible(badge, state.badges[tab] ?: false)
      }
    }
  }
}
