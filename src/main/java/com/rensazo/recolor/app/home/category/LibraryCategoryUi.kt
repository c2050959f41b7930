/*
 * Drives a library category screen: scroll-to-end, item taps, swipe refresh and toolbar navigation
 * clicks are mapped to intents and handed to `bind`, while `render` draws each `Lce` state.
 * Rendering sets the refresh spinner, submits any content, and folds every failed state into the
 * most severe `AppError` plus the set of load-error kinds. It then shows an indefinite snackbar
 * whose retry sends an intent through `openChannel`. The `snackbar` field keeps the last one so it
 * can be dismissed once no failure remains.
 */
package com.rensazo.recolor.app.home.category

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.home.old.category.libraryItemBinder
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItem
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.home.category.GoBack as BackAction
import com.rensazo.recolor.app.presentation.Temporary as Failure
import unnamed.FontLoad
import com.rensazo.recolor.app.home.category.ViewItem as ItemSelected
import com.rensazo.recolor.app.home.category.LibraryCategoryIntent as LibraryAction
import unnamed.LibraryCategoryBinding
import unnamed.LoadError
import com.rensazo.recolor.app.home.category.LoadMore as LoadMoreAction
import unnamed.Logger
import unnamed.NetworkError
import com.rensazo.recolor.app.home.category.Refresh as RefreshAction
import unnamed.ServerError
import com.rensazo.recolor.R.string as StringIds
import com.rensazo.recolor.R.font as TypefaceIds
import unnamed.applyStandardInsets as applyWindowInsetsPadding
import unnamed.asLoadError
import unnamed.attach as attachAdapter
import com.rensazo.recolor.app.presentation.content as contentOrNull
import unnamed.navigationIcon as drawable
import unnamed.format
import com.rensazo.recolor.app.presentation.isLoading
import kotlinx.coroutines.flow.Flow
import unnamed.messageRes
import unnamed.navigationClicks
import unnamed.refreshes

class LibraryCategoryUi(
  override val binding: LibraryCategoryBinding,
  category: Category
) : ArchUi<LibraryAction, Lce<AppError, List<LibraryItem>>>() {
  /**
   * Serves both as the list adapter and as the source of item-selection actions.
   */
  private val itemBinder = libraryItemBinder()

  // Each value of the flow goes to the presenter as an intent
  private fun bindFlow(flow: Flow<LibraryAction>) = bind(flow)

  init {
    binding.run {
      recyclerView.attachAdapter(itemBinder)
      bindFlow(recyclerView.endlessScroll().map { LoadMoreAction })
      bindFlow(itemBinder.actions.map { ItemSelected(it) })
      bindFlow(swipeRefresh.refreshes().map { RefreshAction })

      // Using one typeface for the collapsed and expanded titles keeps the font the same while the
      // toolbar collapses.
      val typeface = FontLoad.fontOf(root.context, TypefaceIds.Title)

      collapsingToolbar.setCollapsedTitleTypeface(typeface)
      collapsingToolbar.setExpandedTitleTypeface(typeface)

      toolbar.run {
        title = category.name.format()
        navigationIcon = toolbar.drawable(android.R.attr.homeAsUpIndicator)
        bindFlow(navigationClicks().map { BackAction })
      }

      // Only the top inset is applied, so the app bar clears the status bar.
      appBar.applyWindowInsetsPadding(top = true)
    }
  }

  override fun render(state: Lce<AppError, List<LibraryItem>>) {
    binding.run {
      swipeRefresh.isRefreshing = state.isLoading

      // When the state carries no content, the list keeps what it last showed.
      state.contentOrNull()?.let { itemBinder.submitDataImmediate(it.content) }

      // Keeps the most severe error and collects which kinds of loading failed.
      var worstError: Pair<AppError, MutableSet<LoadError>>? = null
      // Only `Temporary` states count as failures, and a failure whose error is null is skipped.
      for (failure in state.states.filterIsInstance<Failure<*, *>>()) {
        val error = failure.error as AppError? ?: continue
        val current = worstError
        worstError = if (current == null) {
          error to mutableSetOf(failure.asLoadError())
        } else {
          val (currentError, loadErrors) = current
          // Keeps the greater error by `AppError`'s ordering while collecting every failure's
          // kind. Two failures with errors A < B end as B with both kinds, and repeated kinds
          // collapse in the set.
          val worse = maxOf(error, currentError)
          loadErrors.add(failure.asLoadError())
          worse to loadErrors
        }
      }

      // This is null only when no failure had an error, which drives the dismissal below.
      val shown = worstError?.let { (error, loadErrors) ->
        val errorMessage = swipeRefresh.resources.getString(error.messageRes())

        val snackbar = Snackbar.make(swipeRefresh, errorMessage, Snackbar.LENGTH_INDEFINITE)
        snackbar.show()

        Logger.warn(errorMessage)

        // The stored snackbar is the one dismissed on a later render without failures.
        this@LibraryCategoryUi.snackbar = snackbar.setAction(StringIds.retry) {
          val action: LibraryAction? = when {
            // `NetworkError` is checked first, so when both kinds failed, retry asks to load more
            // rather than refresh.
            loadErrors.contains(NetworkError) -> LoadMoreAction
            loadErrors.contains(ServerError) -> RefreshAction
            else -> null
          }

          if (action != null) {
            // `trySend` does not suspend. Nothing is sent when there is no open channel.
            openChannel?.trySend(action)
          }
        }
      }

      if (shown == null) {
        this@LibraryCategoryUi.snackbar?.dismiss()
      }
    }
  }

  private var snackbar: Snackbar? = null

  /**
   * Returns true only when a channel exists and the back intent was accepted, and false otherwise.
   */
  fun onBackPressed() = openChannel?.trySend(BackAction)?.isSuccess ?: false

}
