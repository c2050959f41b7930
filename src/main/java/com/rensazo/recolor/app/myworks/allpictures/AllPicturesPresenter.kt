/*
 * Feeds the all-pictures list from the colored-pictures repository, with each picture's paths
 * resolved through that repository, and turns the user's intents into calls on that source. On
 * start it loads once, then handles intents in order until their channel ends. Navigation intents
 * are passed on as navigation, while Refresh and LoadMore go to the source's refresh and loadMore.
 */
package com.rensazo.recolor.app.myworks.allpictures

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import kotlinx.coroutines.channels.consumeEach
import unnamed.ColoredPicturesRepo
import unnamed.ResolvedPath
import com.rensazo.recolor.app.presentation.Loading

internal class AllPicturesPresenter(coloredPicturesRepo: ColoredPicturesRepo) : Presenter<AllPicturesIntent, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>, AllPicturesNav>() {
  /**
   * The screen shows Loading until the source reports data or an error.
   */
  override var state: Lce<AppError, List<ColoredPictureData<ResolvedPath>>> = Loading()
  private val coloredState: DataSourceState<AppError, ColoredPictureData<ResolvedPath>, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>> =
    coloredPicturesRepo
      .allPictures()
      .map(coloredPicturesRepo::resolvePaths)
      .state { it }

  override suspend fun start(actions: IntentInput<AllPicturesIntent, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>, AllPicturesNav>) = with(actions) {
    // This first load happens before any intent arrives, so the list fills without user action.
    coloredState.refresh()
    // The loop ends only when the intent channel closes.
    actions.consumeEach { action ->
      when (action) {
        is AllPicturesNav -> navigate(action)
        Refresh -> coloredState.refresh()
        LoadMore -> coloredState.loadMore()
      }
    }
  }
}

/**
 * The all-pictures tab's presenter over the My Works context: the pictures saved on this device.
 */
fun allPicturesPresenter(context: MyWorksContext): Presenter<AllPicturesIntent, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>, AllPicturesNav> =
  AllPicturesPresenter(context.coloredPicturesRepo)
