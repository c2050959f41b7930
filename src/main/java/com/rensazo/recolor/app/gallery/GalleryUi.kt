/*
 * Drives the gallery screen by wiring the image grid, silo row, people-search list and search bar
 * to intent flows, and by drawing each GalleryState onto the same views. Construction runs
 * initContent and initSearch, so every view stream is hooked up before any state arrives. Scroll
 * ends, refreshes, taps and debounced queries become GalleryIntent values, either passed to
 * collectActions or dispatched to the store. render sets refresh, list and empty-view state, then
 * folds every failed part of the state into one snackbar whose retry button, via
 * SnackbarActionListener, sends reload intents back through the same store.
 */
package com.rensazo.recolor.app.gallery

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.animations.crossFade
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders
import com.rensazo.recolor.app.util.view.recyclerview.stableIdGenerator
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import timber.log.Timber
import com.rensazo.recolor.app.gallery.ClearResults
import com.rensazo.recolor.app.presentation.LceError as ErrorAction
import com.rensazo.recolor.app.presentation.lceError
import com.rensazo.recolor.app.gallery.GalleryIntent
import com.rensazo.recolor.app.gallery.GalleryIntent as GalleryAction
import unnamed.GalleryBinding
import com.rensazo.recolor.app.presentation.Temporary as LceFailure
import com.rensazo.recolor.app.gallery.LoadMore as LoadNextPage
import com.rensazo.recolor.app.gallery.LoadMoreResults as LoadNextPeoplePage
import com.rensazo.recolor.app.gallery.NoAction
import com.rensazo.recolor.app.presentation.RefreshError as OtherAction
import com.rensazo.recolor.app.gallery.ViewItem as PostSelected
import com.rensazo.recolor.app.gallery.Refresh as RefreshRequested
import com.rensazo.recolor.app.presentation.LoadingError as RetryAction
import com.rensazo.recolor.app.gallery.Search as SearchQuery
import com.rensazo.recolor.app.gallery.ViewSilo as SiloAction
import unnamed.SiloItemBinding
import unnamed.StaticItem
import com.rensazo.recolor.R.string as Strings
import com.rensazo.recolor.app.gallery.Follow as UserFollowToggled
import unnamed.UserItemBinding
import com.rensazo.recolor.app.gallery.ViewUser as UserOpened
import unnamed.applyStandardInsets
import unnamed.attach
import unnamed.createSiloBinder
import unnamed.createUserBinder
import com.rensazo.recolor.app.presentation.isRefreshing
import unnamed.refreshes
import unnamed.messageRes as resourceErrorMessage
import unnamed.showCancelFor
import com.rensazo.recolor.app.presentation.content as valueOrNull
import kotlinx.coroutines.flow.Flow
import unnamed.IntentStore

class GalleryUi(
  override val binding: GalleryBinding
) : ArchUi<GalleryIntent, GalleryState>() {

  private val siloBinder = createSiloBinder(binding)
  private val userBinder = createUserBinder(binding)
  private val imageBinder = createImageBinder()
  /**
   * next() is called once per static row in initContent, so the silo header and the user header
   * get their ids in that order.
   */
  private val stableIds = stableIdGenerator()
  /**
   * Replaced on each render that carries an error and dismissed on the first render without one.
   */
  private var snackbar: Snackbar? = null

  // Intents go to the presenter through the open intent channel; null while none is open.
  val store get() = openChannel?.let(::IntentStore)

  /**
   * Shared entry point for the mapped view flows; each call hands one flow to route().
   */
  private fun collectActions(actions: Flow<GalleryIntent>) = actions.route()

  /**
   * Kotlin runs this block after the property initializers above, so the binders already exist
   * when the views are wired.
   */
  init {
    initContent()
    initSearch()
  }

  // The search bar handles back first; if it does not, the search is reset. Back is always consumed.
  fun onBackPressed(): Boolean = binding
    .takeUnless { it.searchBar.handleBackPress() }
    ?.let {
      // If no channel is open the dispatch is skipped, but back is still reported as handled.
      store?.dispatch(NoAction)
      true
    }
    ?: true

  /**
   * The cast is unchecked, so any value that is not a GalleryState throws ClassCastException.
   */
  fun onStateChanged(state: Any?) {
    render(state as GalleryState)
  }

  private fun initContent() = with(binding) {
    galleryContentView.imageGrid.apply {
      // Rows appear in this order: the silo strip, then the user strip, then the image items.
      setBinders(
        StaticItem(
          stableIds.next(),
          SiloItemBinding.inflate(LayoutInflater.from(context)).apply { siloList.attach(siloBinder) }
        ),
        StaticItem(stableIds.next(), UserItemBinding.inflate(LayoutInflater.from(context))),
        imageBinder
      )

      // Reaching the end of the grid asks for the next highlights page.
      collectActions(endlessScroll().map { LoadNextPage })

      collectActions(siloBinder.actions.map { SiloAction(it) })

      collectActions(imageBinder.actions.map { PostSelected(it) })
    }

    // A pull-to-refresh gesture becomes a refresh intent, and render drives the spinner back from
    // state.
    collectActions(galleryContentView.swipeRefresh.refreshes().map { RefreshRequested })

    appBar.applyStandardInsets(top = true)
  }

  private fun initSearch() = with(binding) {
    searchBar.searchEvents
      .consumeOnEach(Dispatchers.Main) { searchVisible ->
        store?.takeUnless { searchVisible }?.dispatch(NoAction)
        galleryContentView.swipeRefresh.crossFade(!searchVisible)
        peopleSearchResultsView.peopleSearchResults.crossFade(searchVisible)
      }

    searchBar.attachKeyboardListener()

    searchBar.textChanges
      .debounce(1_000L)
      .consumeOnEach(Dispatchers.Main) { query ->
        store?.dispatch(
          if (query.isNotBlank()) {
            // Text is debounced for one second, so typing "cat" quickly yields a single
            // Search("cat") after the pause. Blank text instead hides the empty view and sends
            // ClearResults.
            SearchQuery(query.toString())
          } else {
            if (emptySearchResultView.root.visibility != View.GONE) {
              emptySearchResultView.root.visibility = View.GONE
            }
            ClearResults
          }
        )
      }

    peopleSearchResultsView.peopleSearchResults.apply {
      attach(userBinder)
      // Scrolling to the end of the people list requests the next search page.
      collectActions(endlessScroll().map { LoadNextPeoplePage })
    }

    // The open-user intent is dispatched from the callback handed to showCancelFor, not directly
    // on the tap.
    userBinder.actions
      .consumeOnEach(Dispatchers.Main) { user ->
        searchBar.showCancelFor { store?.dispatch(UserOpened(user)) }
      }
    // A user with following = true yields Follow(user, false), and a user with following = false
    // yields Follow(user, true).
    collectActions(userBinder.itemClicks.map { UserFollowToggled(it, !it.following) })
  }

  override fun render(state: GalleryState) {
    with(binding) {
      galleryContentView.swipeRefresh.isRefreshing = state.isRefreshing

      siloBinder.submitDataImmediate(state.silos)
      // Highlights are redrawn only when content is present, and items with a null libraryItemId
      // are dropped. While loading or on error, the grid keeps its last images.
      state.highlights.valueOrNull()?.let { posts ->
        imageBinder.submitDataImmediate(posts.content.filter { it.libraryItemId != null })
      }

      val people = state.searchResults
      if (people != null) {
        // A non-null searchResults with no content leaves both the list and the empty view as they
        // are.
        people.valueOrNull()?.let { content ->
          val results = content.content
          val emptyView = emptySearchResultView.root
          // Visibility is written only when it differs from the wanted value.
          if (results.isEmpty()) {
            if (emptyView.visibility != View.VISIBLE) {
              emptyView.visibility = View.VISIBLE
            }
          } else {
            if (emptyView.visibility != View.GONE) {
              emptyView.visibility = View.GONE
            }
          }
          userBinder.submitData(results)
        }
      } else {
        // When there are no search results, the list is emptied and ClearResults is dispatched on
        // every such render.
        userBinder.submitDataImmediate(emptyList())
        store?.dispatch(ClearResults)
      }

      // All failures are merged into the highest-ranked error plus one retry action per failed part.
      state.states
        .filterIsInstance<LceFailure<AppError, *>>()
        .mapNotNull { f -> f.error?.let { it to f } }
        .fold<Pair<AppError, LceFailure<AppError, *>>, Pair<AppError, MutableSet<ErrorAction>>?>(null) { old, pair ->
          val (error, f) = pair
          // For example, a failed highlights part and a failed search part give a single error,
          // the larger one by AppError ordering, paired with one set holding both lceError
          // actions. Equal actions collapse because the collection is a set.
          if (old == null) {
            error to mutableSetOf<ErrorAction>(f.lceError)
          } else {
            val (oldError, oldActions) = old
            val maxError = maxOf(error, oldError)
            oldActions.add(f.lceError)
            maxError to oldActions
          }
        }
        ?.let { (error, actions) ->
          val message = galleryContentView.swipeRefresh.resources.getString(error.resourceErrorMessage())
          // An indefinite bar is built anew on every render that still has errors, and its
          // listener captures the state from this render.
          snackbar = Snackbar.make(galleryContentView.swipeRefresh, message, Snackbar.LENGTH_INDEFINITE)
            .apply { show() }
            .also { Timber.w(message) }
            .setAction(Strings.retry, SnackbarActionListener(actions, this@GalleryUi, state))
        }
        ?: run { snackbar?.dismiss() }
    }
  }

  /**
   * Turns the collected error actions back into intents, using the state from the render that
   * built the snackbar.
   */
  class SnackbarActionListener(
    private val set: Set<ErrorAction>,
    private val ui: GalleryUi,
    private val state: GalleryState
  ) : View.OnClickListener {
    override fun onClick(v: View) {
      // A retry reloads only the parts still failed in that state: highlights give LoadNextPage
      // and search results give LoadNextPeoplePage. Otherwise a refresh action gives one
      // RefreshRequested, and anything else sends nothing.
      val actions: List<GalleryAction> = if (set.contains(RetryAction)) {
        listOfNotNull(
          (state.highlights as? LceFailure<*, *>)?.error?.let { LoadNextPage },
          (state.searchResults as? LceFailure<*, *>)?.error?.let { LoadNextPeoplePage }
        )
      } else {
        if (set.contains(OtherAction)) listOf(RefreshRequested) else emptyList()
      }

      // Intents are dispatched in list order, and nothing is sent while the store is null.
      ui.store?.let { store -> actions.map { store.dispatch(it) }.all { it.isSuccess } }
    }
  }
}
