/*
 * Binds the all-pictures screen in both directions. View events (scrolling near the list end,
 * tapping an image, pulling to refresh) are mapped to LoadMore, ShowOptions and Refresh intents
 * and passed to route(). Each Lce state is drawn back into the refresh spinner, the image grid,
 * the empty view and a snackbar. The snackbar field keeps the last bar shown, so a later render
 * without temporary failures can dismiss it.
 */
package com.rensazo.recolor.app.myworks.allpictures

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.home.categories.LibraryImageConstraint
import com.rensazo.recolor.app.presentation.LoadingError
import com.rensazo.recolor.app.presentation.RefreshError
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.presentation.lceError
import com.rensazo.recolor.app.presentation.LceError
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.app.util.view.images.ImageMeta
import com.rensazo.recolor.domain.model.ColoredPictureData
import unnamed.ResolvedPath
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.map
import timber.log.Timber
import unnamed.AllPicturesBinding
import unnamed.R
import unnamed.bindImages
import unnamed.isLoading
import unnamed.messageRes
import unnamed.refreshes

class AllPicturesUi(override val binding: AllPicturesBinding) : ArchUi<AllPicturesIntent, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>>() {
  /**
   * Grid adapter whose items are keyed by the picture id value, with thumbnails loaded from their
   * resolved path with caching turned off.
   */
  private val imageBinder = ImageAdapter<ColoredPictureData<ResolvedPath>>(
    constraint = LibraryImageConstraint.WIDTH,
    itemIdOf = { it.id.value },
    metaOf = { ImageMeta(it.thumbnailPath.path, useCache = false) }
  )
  /**
   * Last snackbar created by render; null until the first failure is shown.
   */
  private var snackbar: Snackbar? = null

  init {
    binding.emptyView.textView.text = binding.root.resources.getString(R.string.c_is_empty)

    binding.recycler.apply {
      bindImages(imageBinder)
      endlessScroll().map { LoadMore }.route()
    }
    imageBinder.eventFlow.map { ShowOptions(it) }.route()
    binding.swipeRefresh.refreshes().map { Refresh }.route()
  }

  /** Loads the pictures again, as a pull to refresh does. */
  fun reload() = dispatch(Refresh)

  override fun render(state: Lce<AppError, List<ColoredPictureData<ResolvedPath>>>) {
    with(binding) {
      // The spinner mirrors the loading flag on every render, whether or not content is present.
      swipeRefresh.isRefreshing = state.isLoading()

      state.content()?.let { content ->
        val data = content.content
        val emptyVisibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        // Visibility is written only when it differs from the current value.
        if (emptyView.root.visibility != emptyVisibility) emptyView.root.visibility = emptyVisibility
        imageBinder.forceUpdate(data)
      }

      // Reduces every Temporary state with a non-null error to one pair: the greatest error by
      // maxOf, plus the set of phases that failed. For example, a LoadingError with error A and a
      // RefreshError with a greater error B give (B, {LoadingError, RefreshError}). The result is
      // null when no such state exists.
      val failures = state.states.filterIsInstance<Temporary<AppError, *>>()
        .fold(null as Pair<AppError, MutableSet<LceError>>?) { acc, failure ->
          val error = failure.error ?: return@fold acc
          when (acc) {
            null -> error to mutableSetOf(failure.lceError)
            else -> {
              val e = maxOf(error, acc.first)
              acc.second.add(failure.lceError)
              e to acc.second
            }
          }
        }

      failures?.let { (error, phases) ->
        // In the rare case there are more than a failure we will show only the most severe.
        val message = swipeRefresh.resources.getString(error.messageRes())
        snackbar = Snackbar.make(swipeRefresh, message, Snackbar.LENGTH_INDEFINITE)
          .also { it.show() }
          .also { Timber.w(message) }
          .setAction(R.string.small_n) {
            // LoadingError (a failed next page) is checked first, so when both phases failed the action loads the next
            // page rather than refreshing.
            when {
              phases.contains(LoadingError) -> LoadMore
              phases.contains(RefreshError) -> Refresh
              else -> null
            }?.let { intent -> openChannel?.trySend(intent)?.isSuccess }
          }
      }

      // Clears the failure bar once every temporary error is gone.
      if (failures == null) snackbar?.dismiss()
    }
  }
}
