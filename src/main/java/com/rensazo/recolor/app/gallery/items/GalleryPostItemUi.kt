package com.rensazo.recolor.app.gallery.items

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.postBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.map
import unnamed.EndOfListReached
import unnamed.FailedLoad
import unnamed.Failure
import unnamed.GalleryPostsBinding
import unnamed.GalleryPostsState
import unnamed.LoadMore
import unnamed.Logger
import unnamed.OpenPost
import unnamed.Refresh
import com.rensazo.recolor.R.string as StringRes
import unnamed.bind
import unnamed.cause
import unnamed.contentOrNull
import unnamed.isLoadingMore
import unnamed.isRefreshing
import unnamed.messageRes
import unnamed.refreshes
import unnamed.retryIntent

class GalleryPostItemUi(private val binding: GalleryPostsBinding, private val libraryOnly: Boolean = false) : ArchUi() {
  private val imageBinder = postBinder()
  private var snackbar: Snackbar? = null

  init {
    binding.recycler.bind(imageBinder)
    addIntents(binding.recycler.endlessScroll().map { EndOfListReached })
    addIntents(imageBinder.clicks().map { OpenPost(it) })
    addIntents(binding.swipeRefresh.refreshes().map { Refresh })
  }

  override fun binding(): GalleryPostsBinding = binding

  override fun render(state: GalleryPostsState) {
    binding.swipeRefresh.isRefreshing = state.isRefreshing
    state.posts.contentOrNull()?.let { content ->
      var posts = content.value
      // The empty view only appears once no refresh or load-more is running, so an in-flight
      // request cannot be mistaken for an empty result.
      if (posts.isEmpty() && !state.isRefreshing && !state.isLoadingMore) {
        // Ask for more a few times before showing the empty view
        if (state.loadedPages < 3)
          // Each render with an empty list and fewer than three loaded pages sends one more
          // LoadMore; at three pages the empty view is shown instead.
          intentChannel()?.offer(LoadMore)
        else {
          with(binding.emptyResultView.root) {
            if (visibility != View.VISIBLE)
              visibility = View.VISIBLE
          }
        }
      } else {
        with(binding.emptyResultView.root) {
          if (visibility != View.GONE)
            visibility = View.GONE
        }
      }
      // Filtering happens after the emptiness check, so an unfiltered non-empty page can still
      // leave the filtered list empty without showing the empty view.
      if (libraryOnly) {
        posts = posts.filter { it.libraryItemId != null }
      }
      imageBinder.setItems(posts)
    }
    // The greatest error is shown; the causes of all failures are kept for the retry action
    val failures: List<Failure> = state.loads.filterIsInstance<Failure>()
    val worst = failures.fold<Failure, Pair<AppError, MutableSet<FailedLoad>>?>(null) { acc, failure ->
      val error = failure.error
      when {
        // A failure without an error adds neither an error nor its cause to the retry set.
        error == null -> acc
        acc == null -> error to mutableSetOf(failure.cause)
        else -> {
          val (current, causes) = acc
          // maxOf needs AppError to be Comparable, so "greatest" follows its natural ordering, not
          // the order of the loads.
          val greatest = maxOf(error, current)
          causes.add(failure.cause)
          greatest to causes
        }
      }
    }
    worst?.let { (error, causes) ->
      val view = binding.swipeRefresh
      val message = view.resources.getString(error.messageRes)
      val bar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
      bar?.show()
      Logger.warn(message)
      // The bar is stored so a later render with no failures can dismiss it; a new bar replaces
      // the reference without dismissing the previous one.
      snackbar = bar.setAction(StringRes.retry) {
        retryIntent(causes)?.let { retry -> intentChannel()?.offer(retry) }
      }
    } ?: snackbar?.dismiss()
  }
}
