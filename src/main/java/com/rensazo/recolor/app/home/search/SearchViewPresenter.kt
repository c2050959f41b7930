package com.rensazo.recolor.app.home.search

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.syntax.foldNav
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.library.resolveWith
import com.rensazo.recolor.domain.library.updateMeta
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.subscriptions.hasActiveOffer
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import unnamed.ClearSearch
import unnamed.ColorPicture
import unnamed.ColoredPicture
import unnamed.Empty
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.LibraryRepo
import unnamed.NavigationEvent
import unnamed.Navigator
import unnamed.Picture
import unnamed.PictureClicked
import unnamed.PremiumUnlock
import unnamed.PresenterScope
import unnamed.RecolorBillingClient
import unnamed.Reload
import unnamed.RemoteConfigRepo
import unnamed.Search
import unnamed.Timestamp

internal class SearchViewPresenter(
  private val libraryRepo: LibraryRepo,
  private val inAppBillingRepo: InAppBillingRepo,
  private val remoteConfigRepo: RemoteConfigRepo
) : Presenter<SearchViewState>() {
  private var dataSource: DataSourceState? = null

  override var state = SearchViewState()

  override suspend fun PresenterScope.present() {
    // Resumes the previous search's data source when presenting again, so results survive the view
    // being reattached.
    dataSource?.let { restore(it) }

    DeferredEither.either {
      val hasAnySubscription = inAppBillingRepo.hasAnySubscription().bind()
      // The trial check is only offered by the concrete billing client
      val hasUsedTrial = (inAppBillingRepo as RecolorBillingClient<*>).hasUsed().bind()
      // A failed offer lookup counts as no offer, but a failure in the subscription or trial
      // checks stops the block before the state is changed.
      val isActiveOfferOn = inAppBillingRepo
        .hasActiveOffer(remoteConfigRepo.config.activeOffer)
        .recover { false }
        .bind()

      // All three flags are applied in one state update with a fresh timestamp, so a single render
      // shows them together.
      modifyState {
        it.copy(
          hasAnySubscription = hasAnySubscription,
          hasUsedTrial = hasUsedTrial,
          isActiveOfferOn = isActiveOfferOn,
          timestamp = Timestamp()
        ).also { state -> render(state) }
      }
      pure(Unit)
    }

    consumeEach { event ->
      when (event) {
        is PictureClicked -> colorPicture(event.item)
        is NavigationEvent -> navigate(event)
        // Reload does nothing until a search has started a data source.
        Reload -> dataSource?.let { reload(it) }
        is ClearSearch -> {
          setDataSource(null)
          // A null lce removes the shown results.
          modifyState { it.copy(lce = null).also { state -> render(state) } }
        }
        is Search -> {
          val source = libraryRepo.search(event.query)
            .resolveWith(libraryRepo)
            .state(transform = { libraryRepo.updateMeta(it) }) { copy(lce = it) }
          // The new source is attached first; setDataSource then cancels the one it replaces.
          attach(source)
          setDataSource(source)
        }
      }
    }
  }

  /**
   * Each kind of item metadata maps to one navigation destination.
   */
  private fun Navigator.colorPicture(data: LibraryItemMetaData<*, *>) {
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

  private fun setDataSource(source: DataSourceState?) {
    // Cancels the old search before replacing it, so a stale query cannot keep writing into the
    // state.
    dataSource?.cancel()
    dataSource = source
  }
}
