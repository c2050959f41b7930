package com.rensazo.recolor.app.home.category

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.syntax.resolveUnlockAction
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.domain.library.updateMeta
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import kotlinx.coroutines.channels.consumeEach
import unnamed.CategoryFallbackPrefKey
import unnamed.CategoryPrefKey
import unnamed.DataSource
import unnamed.InitialLce
import unnamed.LibraryRepo
import unnamed.NavigationIntent
import unnamed.OpenColoredPicture
import unnamed.OpenPicture
import unnamed.OpenPremium
import unnamed.PictureFile
import unnamed.PresenterChannel
import unnamed.PresenterScope
import unnamed.Refresh
import unnamed.Retry
import unnamed.ServiceLocator
import unnamed.ShowUnavailable
import unnamed.ShowUnlockOffer
import unnamed.UserIntent
import unnamed.ViewItem

internal class LibraryCategoryPresenter(
  items: DataSource<List<LibraryItemMetaData<PictureFile, PictureFile>>>,
  libraryRepo: LibraryRepo,
  private val eventPrefs: Prefs,
  val category: Category
) : Presenter<Lce<List<LibraryItemMetaData<PictureFile, PictureFile>>>, UserIntent>() {
  override var viewState: Lce<List<LibraryItemMetaData<PictureFile, PictureFile>>> = InitialLce()

  // Each update of the items records the category visit before refreshing their metadata
  private val itemsState = items.state(
    transform = { data: List<LibraryItemMetaData<PictureFile, PictureFile>> ->
      saveLastCategory()
      libraryRepo.updateMeta(data, category, true)
    }
  ) { it }

  private fun handleViewItem(scope: PresenterScope, data: LibraryItemMetaData<*, *>) {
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
    // The pref key depends on whether the config from the service locator is enabled, so the visit
    // is recorded under a different key when it is off.
    val settingPref = if (ServiceLocator.get().config().isEnabled()) {
      CategoryPrefKey(category.name)
    } else {
      CategoryFallbackPrefKey(category.name)
    }

    // The stored value is always 0 for this category's key.
    eventPrefs.putInt(settingPref, 0)
  }

  override suspend fun initialize(scope: PresenterScope) {
    // The visit is recorded before the first load, not only when items arrive through the
    // transform.
    saveLastCategory()
    scope.load(itemsState)
  }

  override suspend fun present(channel: PresenterChannel) {
    channel.observe(itemsState)
    channel.consumeEach { intent ->
      when (intent) {
        is ViewItem -> handleViewItem(channel, intent.item)
        is NavigationIntent -> channel.emit(intent)
        // A refresh records the visit again before reloading, the same order as in initialize.
        Refresh -> {
          saveLastCategory()
          channel.load(itemsState)
        }
        // Retry goes through retry rather than load, so it stays separate from Refresh and does
        // not save the category.
        Retry -> channel.retry(itemsState)
        else -> {}
      }
    }
  }
}
