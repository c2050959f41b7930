package com.rensazo.recolor.app.myworks.allpictures

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.gallery.resolvedPublishedMeta
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPicturePublishMeta
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import com.rensazo.recolor.app.presentation.Loading

internal class AllPicturesPresenter(coloredPicturesRepo: ColoredPicturesRepo) : Presenter<AllPicturesIntent, Lce<AppError, List<ColoredPicturePublishMeta>>, AllPicturesNav>() {
  override var state: Lce<AppError, List<ColoredPicturePublishMeta>> = Loading()
  private val coloredState: DataSourceState<AppError, ColoredPicturePublishMeta, Lce<AppError, List<ColoredPicturePublishMeta>>> =
    coloredPicturesRepo
      .allPictures()
      .resolvedPublishedMeta(coloredPicturesRepo)
      .state { it }

  override suspend fun start(actions: IntentInput<AllPicturesIntent, Lce<AppError, List<ColoredPicturePublishMeta>>, AllPicturesNav>) = with(actions) {
    // Loads once before consuming actions, so the list fills without waiting for a Refresh.
    coloredState.refresh()
    // Runs until the action channel closes; navigation is forwarded, while Refresh reloads and
    // LoadMore pages the same coloredState.
    actions.consumeEach { action ->
      when (action) {
        is AllPicturesNav -> navigate(action)
        Refresh -> coloredState.refresh()
        LoadMore -> coloredState.loadMore()
      }
    }
  }
}
