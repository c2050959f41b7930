/*
 * Presents one home category page as a two-column grid. The grid shares one RecyclerView between a
 * countdown binder and a picture binder. Reaching the end of the list sends LoadMore, and tapped
 * pictures go to the presenter as ColorPicture intents.
 */
package com.rensazo.recolor.app.home.old.category

import androidx.recyclerview.widget.GridLayoutManager
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders
import kotlinx.coroutines.flow.map
import unnamed.OldHomeCategoryBinding

/**
 * A category page of the home pager: the countdown to the next pictures while one runs, then the
 * category's pictures, more of them at the end of the list. A tapped picture goes to the presenter, which routes it
 * (editor, ad unlock or premium).
 */
class OldHomeCategoryUi(override val binding: OldHomeCategoryBinding) :
  ArchUi<OldHomeCategoryIntent, OldHomeCategoryState>() {
  /**
   * This binder holds at most one row, or none.
   */
  private val countDownBinder = countTimerBinder()
  private val itemBinder = libraryItemBinder()

  init {
    binding.recyclerView.apply {
      // Two columns of cards.
      layoutManager = GridLayoutManager(context, 2)
      setBinders(countDownBinder, itemBinder)
      // Each end-of-list event from endlessScroll becomes a LoadMore intent.
      bind(endlessScroll().map { LoadMore })
    }
    // Each tapped item is wrapped in a ColorPicture intent.
    bind(itemBinder.actions.map(::ColorPicture))
  }

  override fun render(state: OldHomeCategoryState) {
    // A timestamp of 0 means no countdown runs
    countDownBinder.submitDataImmediate(listOfNotNull(state.countDownItem.takeIf { it.timestamp != 0L }))
    // A loading or error state leaves the rows already shown in place, because nothing is cleared.
    state.items.content()?.let { itemBinder.submitDataImmediate(it.content) }
  }
}
