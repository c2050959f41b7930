/*
 * Drives a search screen. On start it renders any kept search again, then loads subscription,
 * trial and offer flags into the state, then handles incoming events one at a time until the input
 * ends. A Search event builds a data source for the query and makes it the single live source,
 * cancelling the previous one. ClearSearch cancels that source and drops the results, Reload
 * refreshes it, and picture clicks become navigation events.
 */
package com.rensazo.recolor.app.home.search

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.syntax.foldNav
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.library.resolveWith
import com.rensazo.recolor.domain.library.updateMeta
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.subscriptions.hasActiveOffer
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import unnamed.ClearSearch
import unnamed.ColorPicture
import unnamed.ColoredPicture
import unnamed.Empty
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import unnamed.NavigationEvent
import unnamed.Picture
import unnamed.PictureClicked
import unnamed.PremiumUnlock
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import unnamed.Reload
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import unnamed.Search
import unnamed.UpdateMark
import unnamed.hasFreeTrial
import com.rensazo.recolor.domain.model.AppError

private typealias PresenterScope = IntentInput<Any, SearchViewState, NavigationEvent>

internal class SearchViewPresenter(
  private val libraryRepo: LibraryRepo,
  private val inAppBillingRepo: InAppBillingRepo,
  private val remoteConfigRepo: RemoteConfigRepo
) : Presenter<Any, SearchViewState, NavigationEvent>() {
  // The current search's source; it outlives a start call, so a later start can show its results
  // again.
  private var dataSource: DataSourceState<AppError, LibraryItem, SearchViewState>? = null

  override var state = SearchViewState()

  override suspend fun start(w: PresenterScope) = w.present()

  private suspend fun PresenterScope.present() {
    // Runs before any event, so a returning view sees the old results at once.
    dataSource?.let { restore(it) }

    DeferredEither {
      val hasAnySubscription = inAppBillingRepo.hasAnySubscription().bind()
      // The trial check is only offered by the concrete billing client
      val hasUsedTrial = (inAppBillingRepo as RecolorBillingClient).hasFreeTrial().bind()
      // The offer lookup falls back to false through catch rather than ending the block.
      val isActiveOfferOn = inAppBillingRepo
        .hasActiveOffer(remoteConfigRepo.config().activeOfferTag)
        .catch { false }
        .bind()

      // Queues a copy of the latest state with the three flags and a fresh UpdateMark, then
      // renders that copy.
      stateActor.trySend {
        it.copy(
          hasAnySubscription = hasAnySubscription,
          hasUsedTrial = hasUsedTrial,
          isActiveOfferOn = isActiveOfferOn,
          timestamp = UpdateMark()
        ).also { state -> render(state) }
      }
      pure(Unit)
    }

    consumeEach { event ->
      when (event) {
        is PictureClicked -> colorPicture(event.item)
        is NavigationEvent -> navigate(event)
        // Without an active search, Reload does nothing.
        Reload -> dataSource?.let { reload(it) }
        is ClearSearch -> {
          // Cancels the running search first, so its late pages cannot bring the results back.
          setDataSource(null)
          // A null searchResults removes the shown results.
          stateActor.trySend { it.copy(searchResults = null).also { state -> render(state) } }
        }
        is Search -> {
          // Each loaded item passes through updateMeta, and the results land in searchResults by
          // copying the state.
          val source = libraryRepo.search(event.query)
            .resolveWith(libraryRepo)
            .state(update = { libraryRepo.updateMeta(it) }) { copy(searchResults = it) }
          attach(source)
          // The new source is already refreshing when the old one is cancelled here.
          setDataSource(source)
        }
      }
    }
  }

  // foldNav picks one of five navigation events from the item's case, Empty being the error case.
  private fun PresenterScope.colorPicture(data: LibraryItem) {
    navigate(
      data.foldNav(
        action = ::ColorPicture,
        premiumUnlock = ::PremiumUnlock,
        coloredPicture = ::Picture,
        subscribedPicture = ::ColoredPicture,
        resolveError = ::Empty
      )
    )
  }

  /** Renders a kept search's last state again (the view was attached again). */
  private suspend fun PresenterScope.restore(source: DataSourceState<AppError, LibraryItem, SearchViewState>) =
    render(source.transform(source.state))

  /** Starts a new search's data source: its first page loads. */
  private fun PresenterScope.attach(source: DataSourceState<AppError, LibraryItem, SearchViewState>) = source.refresh()

  /** Loads the search's results again from their first page. */
  private fun PresenterScope.reload(source: DataSourceState<AppError, LibraryItem, SearchViewState>) = source.refresh()

  // Cancelling before replacing keeps at most one source live; passing null leaves none.
  private fun setDataSource(source: DataSourceState<AppError, LibraryItem, SearchViewState>?) {
    dataSource?.cancel()
    dataSource = source
  }
}
