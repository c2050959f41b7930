package com.rensazo.recolor.app.myworks.allpictures

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.gallery.resolvePublishedMeta
import kotlinx.coroutines.channels.consumeEach
import unnamed.ActionFlow
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import unnamed.LoadMore
import unnamed.Loading
import unnamed.Navigation
import unnamed.Refresh

internal class AllPicturesPresenter(coloredPicturesRepo: ColoredPicturesRepo) : Presenter() {
  override var state: Lce = Loading()
  private val coloredState: DataSourceState =
    coloredPicturesRepo
      .publishedMeta()
      .resolvePublishedMeta(coloredPicturesRepo)
      .state { it }

  override suspend fun present(actions: ActionFlow) {
    // Loads once before consuming actions, so the list fills without waiting for a Refresh.
    actions.refresh(coloredState)
    // Runs until the action channel closes; navigation is forwarded, while Refresh reloads and
    // LoadMore pages the same coloredState.
    actions.consumeEach { action ->
      when (action) {
        is Navigation -> actions.handle(action)
        Refresh -> actions.refresh(coloredState)
        LoadMore -> actions.loadMore(coloredState)
      }
    }
  }
}
