/*
 * Holds one category's pictures, starting in LoadingState, and a countdown item whose timestamp
 * defaults to 0.
 */
package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading as LoadingState
import com.rensazo.recolor.app.presentation.LceProduct as StateHolder
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem

data class OldHomeCategoryState(
  val items: Lce<AppError, List<LibraryItem>> = LoadingState(),
  val countDownItem: CountDownItem = CountDownItem(timestamp = 0)
) : StateHolder<AppError> {
  /**
   * Only items counts as a state, and the countdown item never does.
   */
  override val states: Array<out Lce<AppError, *>> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(items) }
}
