package com.rensazo.recolor.app.gallery.items

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.DetailedPostBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.map
import unnamed.AuthorClicked
import unnamed.CommentsRequested
import unnamed.DetailedPostState
import unnamed.GalleryDetailedPostItemBinding
import unnamed.LceFailure
import unnamed.LikeToggled
import unnamed.LoadMoreRequested
import unnamed.PopupRequested
import unnamed.RecolorClicked
import unnamed.RetryTarget
import unnamed.SwipeRefreshRequested
import unnamed.attachBinder
import unnamed.detailedPostBinder
import unnamed.failAction
import unnamed.message
import unnamed.refreshing
import unnamed.retryTarget
import unnamed.swipeRefreshes
import unnamed.unaryPlus
import unnamed.valueOrNull

class GalleryDetailedPostItemUi(override val binding: GalleryDetailedPostItemBinding) :
  ArchUi<DetailedPostState, GalleryDetailedPostItemBinding>() {

  private var snackbar: Snackbar? = null
  private val postBinder: DetailedPostBinder =
    binding.detailedPostBinder(showComments = true, recolorEnabled = true)

  init {
    binding.recyclerView.attachBinder(postBinder)

    collectFlow(binding.recyclerView.endlessScroll().map { LoadMoreRequested })

    val swipeRefreshes = binding.swipeRefresh.swipeRefreshes()

    collectFlow(swipeRefreshes.map { SwipeRefreshRequested })


    collectFlow(postBinder.userClickFlow.map { post -> AuthorClicked(post.authorId) })
    collectFlow(postBinder.recolorFlow.map { post -> RecolorClicked(post) })
    collectFlow(
      postBinder.likeFlow.map { post ->
        LikeToggled(to = !post.liked, post = post)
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

  override fun render(state: DetailedPostState) = with(binding) {
    swipeRefresh.isRefreshing = state.refreshing()
    postBinder.setAnimateLikes(state.animateLikes)

    // Items without a libraryItemId are never shown, so the scroll index counts only the kept
    // items.
    state.pages.valueOrNull()?.items?.filter { it.libraryItemId != null }?.let { items ->
      postBinder.submitDataImmediate(items)

      state.post?.let { item ->
        val index = items.indexOf(item).takeIf { it > 0 }
        index?.let {
          recyclerView.run {
            layoutManager?.scrollToPosition(it)
            // The second scroll is posted to run after the list has laid out the data just
            // submitted, when the first call may have come too early.
            post { scrollToPosition(it) }
          }
        }
      }
    }

    // Most severe error among the failed states, together with every failure to retry.
    val rootStateError = state.states
      .filterIsInstance<LceFailure<*>>()
      .fold(null as Pair<AppError, MutableSet<RetryTarget>>?) { acc, failure ->
        val error = failure.error as AppError? ?: return@fold acc
        if (acc == null) {
          error to mutableSetOf(failure.retryTarget())
        } else {
          val (maxError, leaves) = acc
          // maxOf needs AppError to be Comparable, so the error shown is the greatest of all
          // failures while the retry targets of every failure still collect.
          val newMax = maxOf(error, maxError)
          leaves.add(failure.retryTarget())
          newMax to leaves
        }
      }

    var snackbarVisible = false
    rootStateError?.let { (error, leaves) ->
      swipeRefresh.showErrorSnackbar(error.message(), Snackbar.LENGTH_INDEFINITE) {
        // The retry action covers every failed target at once, and nothing is submitted when
        // failAction returns null or no view model is attached.
        failAction(leaves)?.let { fail ->
          viewModel?.let { +it.submit(fail) }
        }
      }.also {
        snackbar = it
        snackbarVisible = true
      }
    }

    // The snackbar is indefinite, so it has to be dismissed by hand once a render finds no
    // failure.
    if (!snackbarVisible) {
      snackbar?.dismiss()
    }
  }
}
