/*
 * Presenter for the trending-posts screen: it builds a data source state for the day's trending
 * posts at construction, binds it on attach, and handles actions in the order they arrive. Picture
 * clicks go through foldPicture, which picks one of four navigation events from the item's
 * metadata. Reload refreshes the same source, and highlight clicks and navigation actions become
 * navigation events.
 */
package com.rensazo.recolor.app.inspiration

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.syntax.foldPicture
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.Post
import kotlinx.coroutines.channels.consumeEach
import unnamed.ItemMeta
import unnamed.PresenterChannel
import unnamed.StateBinder

class InspirationPresenter(
  data: LibraryItemMetaData<ItemMeta, ItemMeta>?,
  contentRepo: ContentRepo,
) : Presenter<InspirationAction, InspirationState, InspirationNav>() {
  override var state: InspirationState = InspirationState()

  /**
   * The lambda makes each new state by copying the current state with the source's value as the
   * first constructor argument.
   */
  private val dataSourceState: DataSourceState<AppError, Post, InspirationState> =
    contentRepo.trendingPosts(TrendingPeriod.DAY).state { copy(it) }

  private fun PresenterChannel<InspirationAction, InspirationState, InspirationNav>.colorPicture(
    data: LibraryItemMetaData<*, *>,
  ) = navigate(foldPicture(data, ::StartColoring, ::ShowPremiumUnlock, ::ShowPicture, ::ContinueColoring))

  override suspend fun doAttach(binder: StateBinder<InspirationState, InspirationNav>) {
    // State updates from the source reach the screen only after this binding.
    binder.bind(dataSourceState)
  }

  /**
   * consumeEach handles one action at a time and suspends until the channel closes.
   */
  override suspend fun start(sink: PresenterChannel<InspirationAction, InspirationState, InspirationNav>) = sink.consumeEach { action ->
    when (action) {
      is PictureClicked -> sink.colorPicture(action.item)
      // Refreshes the same source bound in doAttach, so its new results flow through that binding.
      Reload -> sink.refresh(dataSourceState)
      is HighlightClicked -> sink.navigate(ShowHighlights(action.position))
      // Actions that are navigation events are forwarded as they are.
      is InspirationNav -> sink.navigate(action)
    }
  }
}
