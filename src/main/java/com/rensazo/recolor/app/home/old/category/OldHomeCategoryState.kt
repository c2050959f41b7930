package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.app.presentation.Lce
import unnamed.LoadingState
import unnamed.StateHolder

data class OldHomeCategoryState(
  val items: Lce = LoadingState(),
  val countDownItem: CountDownItem = CountDownItem(timestamp = 0)
) : StateHolder {
  override val states: Array<Lce> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(items) }
}
