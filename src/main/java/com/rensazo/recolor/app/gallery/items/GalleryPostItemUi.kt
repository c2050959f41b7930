/*
 * Connects a list of posts in a RecyclerView to the gallery's intent/state loop: scrolling to the
 * end, item taps and swipe-to-refresh each become intents, and render draws each new state. Render
 * sets the refresh spinner and submits the posts, filtered to ones with a libraryItemId when
 * libraryOnly is set. It chooses between requesting another page and showing the empty view, and
 * shows an indefinite snackbar for the greatest error, whose retry hands the collected causes to
 * mapErrors.
 */
package com.rensazo.recolor.app.gallery.items

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.createImageBinder as postBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.gallery.items.LoadMore as EndOfListReached
import com.rensazo.recolor.app.presentation.LceError as FailedLoad
import com.rensazo.recolor.app.presentation.Temporary as Failure
import unnamed.GalleryPostsBinding
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.app.gallery.items.NextPage as LoadMore
import timber.log.Timber as Logger
import com.rensazo.recolor.app.gallery.items.ViewItem as OpenPost
import com.rensazo.recolor.R.string as StringRes
import unnamed.attach as bind
import unnamed.operationOf as cause
import com.rensazo.recolor.app.presentation.content as contentOrNull
import com.rensazo.recolor.app.presentation.isLoading as isLoadingMore
import com.rensazo.recolor.app.presentation.isRefreshing
import unnamed.messageRes
import unnamed.refreshes

@Suppress("UNCHECKED_CAST")
class GalleryPostItemUi(override val binding: GalleryPostsBinding, private val libraryOnly: Boolean = false) : ArchUi<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>>() {
  private val imageBinder = postBinder()
  private var snackbar: Snackbar? = null

  init {
    binding.recycler.bind(imageBinder)
    // Every end-of-list event maps to the same intent, so repeated scroll emissions each ask for
    // the next page.
    bind(binding.recycler.endlessScroll().map { EndOfListReached as GalleryItemsIntent<Post> })
    bind(imageBinder.actions.map { OpenPost(it) })
    bind(binding.swipeRefresh.refreshes().map { Refresh as GalleryItemsIntent<Post> })
  }

  fun binding(): GalleryPostsBinding = binding

  override fun render(state: GalleryPostItemsState<Post>) {
    binding.swipeRefresh.isRefreshing = state.isRefreshing
    state.items.contentOrNull()?.let { content ->
      var posts = content.content
      // Follow-up requests are only sent when nothing is already refreshing or loading, which
      // keeps repeated renders from sending duplicate requests.
      if (posts.isEmpty() && !state.isRefreshing && !state.isLoadingMore) {
        // Ask for more a few times before showing the empty view
        if (state.page < 3)
          // With page at 0, 1 or 2 another page is requested; from page 3 on the empty view is
          // shown instead.
          openChannel?.trySend(LoadMore as GalleryItemsIntent<Post>)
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
      // This filter runs after the emptiness check, so the filtered list can be empty while the
      // empty view stays hidden.
      if (libraryOnly) {
        posts = posts.filter { it.libraryItemId != null }
      }
      imageBinder.submitDataImmediate(posts)
    }
    // The greatest error is shown; the causes of all failures are kept for the retry action
    val failures: List<Failure<*, *>> = state.states.filterIsInstance<Failure<*, *>>()
    // The fold starts at null and skips failures with a null error, so worst stays null unless at
    // least one failure carries an error. With errors A < B, the result is B paired with both
    // causes; the set drops duplicate causes.
    val worst = failures.fold<Failure<*, *>, Pair<AppError, MutableSet<FailedLoad>>?>(null) { acc, failure ->
      val error = failure.error as AppError?
      when {
        error == null -> acc
        acc == null -> error to mutableSetOf(cause(failure))
        else -> {
          val (current, causes) = acc
          val greatest = maxOf(error, current)
          causes.add(cause(failure))
          greatest to causes
        }
      }
    }
    worst?.let { (error, causes) ->
      val view = binding.swipeRefresh
      val message = view.resources.getString(error.messageRes())
      val bar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
      bar?.show()
      Logger.w(message)
      snackbar = bar.setAction(StringRes.retry) {
        mapErrors<Post>(causes)?.let { retry -> openChannel?.trySend(retry) }
      }
    } ?: snackbar?.dismiss()
  }
}
