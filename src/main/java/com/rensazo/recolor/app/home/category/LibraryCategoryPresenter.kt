/*
 * Drives a screen for one library category, turning a data source of items into loading, content
 * or error state and user intents into navigation or reloads. doAttach records the category visit
 * and starts the first load. start then shows the items' state and handles intents one by one
 * until the channel closes. Refresh records the visit again; Retry only reloads.
 */
package com.rensazo.recolor.app.home.category

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.syntax.resolveUnlockAction
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.domain.library.updateMeta
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItem
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.app.home.old.category.CategoryCountKey as CategoryFallbackPrefKey
import com.rensazo.recolor.app.home.old.category.CategoryNameKey as CategoryPrefKey
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.app.presentation.Loading as InitialLce
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.app.home.category.LibraryCategoryNav as NavigationIntent
import unnamed.OpenColoredPicture
import unnamed.OpenPicture
import com.rensazo.recolor.app.util.arch.OpenPremium
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.presentation.DataSourceState
import unnamed.ServiceLocator
import unnamed.ShowUnavailable
import unnamed.ShowUnlockOffer
import unnamed.isEnabled
import com.rensazo.recolor.app.home.category.LibraryCategoryIntent as UserIntent

private typealias PresenterScope = Input<Lce<AppError, List<LibraryItem>>, Any>
private typealias PresenterChannel = IntentInput<UserIntent, Lce<AppError, List<LibraryItem>>, Any>

internal class LibraryCategoryPresenter(
  items: DataSource<AppError, LibraryItem>,
  libraryRepo: LibraryRepo,
  private val eventPrefs: Prefs,
  val category: Category
) : Presenter<UserIntent, Lce<AppError, List<LibraryItem>>, Any>() {
  // Holds the loading state until the first result from itemsState replaces it.
  override var state: Lce<AppError, List<LibraryItem>> = InitialLce()

  // Each update of the items records the category visit before refreshing their metadata
  private val itemsState = items.state(
    update = { data: List<LibraryItem> ->
      saveLastCategory()
      libraryRepo.updateMeta(data)
    }
  ) { it }

  // resolveUnlockAction picks one of the passed constructors from the item's unlock state, with
  // ShowUnavailable as the fallback, and the result goes out as navigation.
  private fun handleViewItem(scope: PresenterScope, data: LibraryItem) {
    scope.emit(
      data.resolveUnlockAction(
        ::OpenPicture,
        ::OpenPremium,
        ::ShowUnlockOffer,
        ::OpenColoredPicture,
        fallback = ::ShowUnavailable
      )
    )
  }

  private fun saveLastCategory() {
    // The config flag is read on every call, so changing it at runtime changes which key type is
    // written. Either way the value stored under the category name is 0.
    val settingPref = if (ServiceLocator.get().config().isEnabled()) {
      CategoryPrefKey(category.name)
    } else {
      CategoryFallbackPrefKey(category.name)
    }

    eventPrefs.putInt(settingPref, 0)
  }

  override suspend fun doAttach(scope: PresenterScope) {
    saveLastCategory()
    scope.load(itemsState)
  }

  override suspend fun start(channel: PresenterChannel) {
    // The state is shown before intents are consumed. consumeEach then handles intents in arrival
    // order and returns once the channel closes.
    channel.observe(itemsState)
    channel.consumeEach { intent ->
      when (intent) {
        is ViewItem -> handleViewItem(channel, intent.item)
        is NavigationIntent -> channel.emit(intent)
        // Only Refresh records the visit again before reloading. Retry skips that step.
        Refresh -> {
          saveLastCategory()
          channel.load(itemsState)
        }
        Retry -> channel.retry(itemsState)
        else -> {}
      }
    }
  }
}

// What this presenter's scope does, on the relay's Input: a navigation passed on (emit), the items'
// state shown as it stands (observe), loaded from the first page (load) and, after a failure, loaded again (retry).

private fun PresenterScope.emit(nav: Any) = navigate(nav)

/**
 * With itemsState, transform is the identity lambda, so the state is rendered unchanged.
 */
private suspend fun <E : Any, T, U : Any> Input<U, *>.observe(items: DataSourceState<E, T, U>) =
  render(items.transform(items.state))

private fun <E : Any, T, U : Any> Input<U, *>.load(items: DataSourceState<E, T, U>) = items.refresh()

/**
 * retry and load both end in refresh, so a retry after a failure also restarts from the first
 * page.
 */
private fun <E : Any, T, U : Any> Input<U, *>.retry(items: DataSourceState<E, T, U>) = items.refresh()
