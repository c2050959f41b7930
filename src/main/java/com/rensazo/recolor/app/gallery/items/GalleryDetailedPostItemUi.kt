/*
 * Binds a gallery list of detailed posts to an intent/state architecture. At construction, scroll,
 * swipe-refresh and per-post gestures are mapped to GalleryItemsIntent values and bound as flows.
 * render pushes state back into the views: it updates refresh and like animation, submits filtered
 * posts, scrolls to a selected post, and shows a retry snackbar for the most severe failure.
 */
package com.rensazo.recolor.app.gallery.items

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.DetailedPostBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.gallery.items.ViewUser as AuthorClicked
import com.rensazo.recolor.app.gallery.items.ViewComments as CommentsRequested
import unnamed.GalleryDetailedPostItemBinding
import com.rensazo.recolor.app.presentation.Temporary as LceFailure
import com.rensazo.recolor.app.gallery.items.LoadMore as LoadMoreRequested
import com.rensazo.recolor.app.gallery.items.OpenOptions as PopupRequested
import com.rensazo.recolor.app.gallery.items.RecolorPost as RecolorClicked
import com.rensazo.recolor.app.presentation.LceError as RetryTarget
import com.rensazo.recolor.app.gallery.items.Refresh as SwipeRefreshRequested
import unnamed.attach as attachBinder
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.presentation.isRefreshing
import com.rensazo.recolor.domain.model.Post
import kotlinx.coroutines.flow.Flow
import unnamed.messageRes
import unnamed.operationOf
import unnamed.refreshes as swipeRefreshes

@Suppress("UNCHECKED_CAST")
class GalleryDetailedPostItemUi(override val binding: GalleryDetailedPostItemBinding) :
  ArchUi<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>>() {
  private fun collectFlow(flow: Flow<GalleryItemsIntent<Post>>) = bind(flow)

  /**
   * Keeps the last snackbar shown, so a later render without errors can dismiss it.
   */
  private var snackbar: Snackbar? = null
  private val postBinder: DetailedPostBinder =
    DetailedPostBinder(showComments = true, recolorEnabled = true, popupEnabled = true, forceAvatar = false)

  init {
    binding.recyclerView.attachBinder(postBinder)

    // LoadMore is a single shared intent, so it is cast to the Post-typed intent; this is why
    // unchecked casts are suppressed.
    collectFlow(binding.recyclerView.endlessScroll().map { LoadMoreRequested as GalleryItemsIntent<Post> })

    val swipeRefreshes = binding.swipeRefresh.swipeRefreshes()

    collectFlow(swipeRefreshes.map { SwipeRefreshRequested as GalleryItemsIntent<Post> })


    collectFlow(postBinder.userClickFlow.map { post -> AuthorClicked(post.authorId) })
    collectFlow(postBinder.recolorFlow.map { post -> RecolorClicked(post) })
    // Likes toggle: a post with liked=true produces LikePost(like=false), and a post with
    // liked=false produces like=true.
    collectFlow(
      postBinder.likeFlow.map { post ->
        LikePost(like = !post.liked, post = post)
      }
    )
    collectFlow(
      postBinder.popupFlow.map { post ->
        PopupRequested(post)
      }
    )
    collectFlow(
      postBinder.commentsFlow.map { post -> CommentsRequested(post) }
    )
  }

  override fun render(state: GalleryPostItemsState<Post>) = with(binding) {
    swipeRefresh.isRefreshing = state.isRefreshing
    postBinder.animateLikes = state.isUserSignedIn

    // Only posts with a non-null libraryItemId are shown. If there is no content yet, nothing is
    // submitted and no scroll happens.
    state.items.content()?.content?.filter { it.libraryItemId != null }?.let { items ->
      postBinder.submitDataImmediate(items)

      state.item?.let { item ->
        val index = items.indexOf(item).takeIf { it > 0 }
        index?.let {
          recyclerView.run {
            layoutManager?.scrollToPosition(it)
            // The scroll is repeated after the pending layout pass, so it still lands once the
            // newly submitted items are laid out.
            post { scrollToPosition(it) }
          }
        }
      }
    }

    // Most severe error among the failed states, together with every failure to retry.
    val rootStateError = state.states
      .filterIsInstance<LceFailure<*, *>>()
      .fold(null as Pair<AppError, MutableSet<RetryTarget>>?) { acc, failure ->
        val error = failure.error as AppError? ?: return@fold acc
        // The first failure seeds the pair. Each later one keeps the larger error by AppError
        // ordering and adds its operation to the same set. Failures with a null error are skipped.
        if (acc == null) {
          error to mutableSetOf(operationOf(failure))
        } else {
          val (maxError, leaves) = acc
          val newMax = maxOf(error, maxError)
          leaves.add(operationOf(failure))
          newMax to leaves
        }
      }

    var snackbarVisible = false
    rootStateError?.let { (error, leaves) ->
      Snackbar.make(swipeRefresh, swipeRefresh.resources.getString(error.messageRes()), Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry) {
        // Retry sends one intent built from every collected failed operation. Nothing is sent if
        // mapErrors returns null or no channel is open.
        mapErrors<Post>(leaves)?.let { fail ->
          openChannel?.trySend(fail)
        }
      }.apply { show() }.also {
        snackbar = it
        snackbarVisible = true
      }
    }

    // With no error in this state, the previously shown snackbar is dismissed.
    if (!snackbarVisible) {
      snackbar?.dismiss()
    }
  }
}
