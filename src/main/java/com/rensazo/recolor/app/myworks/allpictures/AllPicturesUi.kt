package com.rensazo.recolor.app.myworks.allpictures

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.home.categories.coloredPictureBinder
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.map
import timber.log.Timber
import unnamed.AllPicturesBinding
import unnamed.Failure
import unnamed.IntentColoredPicture
import unnamed.LoadNextPage
import unnamed.Phase
import unnamed.R
import unnamed.Refresh
import unnamed.RefreshError
import unnamed.RetryError
import unnamed.bindImages
import unnamed.content
import unnamed.isLoading
import unnamed.messageRes
import unnamed.phase
import unnamed.refreshes

class AllPicturesUi(override val binding: AllPicturesBinding) : ArchUi<Lce>() {
  private val imageBinder = coloredPictureBinder()
  private var snackbar: Snackbar? = null

  init {
    binding.emptyView.textView.text = binding.root.resources.getString(R.string.c_is_empty)

    binding.recycler.apply {
      bindImages(imageBinder)
      endlessScroll().map { LoadNextPage }.intent()
    }
    imageBinder.actions.map { IntentColoredPicture(it.data.id) }.intent()
    binding.swipeRefresh.refreshes().map { Refresh }.intent()
  }

  override fun render(state: Lce) {
    with(binding) {
      swipeRefresh.isRefreshing = state.isLoading()

      state.content()?.let { content ->
        val data = content.data
        val emptyVisibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        // The visibility is written only when it changes, so each render does not set it again.
        if (emptyView.root.visibility != emptyVisibility) emptyView.root.visibility = emptyVisibility
        imageBinder.submitDataImmediate(data)
      }

      val failures = state.components().filterIsInstance<Failure>()
        .fold(null as Pair<AppError, MutableSet<Phase>>?) { acc, failure ->
          val error = failure.error ?: return@fold acc
          when (acc) {
            null -> error to mutableSetOf(failure.phase())
            else -> {
              // maxOf needs AppError to be Comparable; the greater error is kept as the one shown,
              // so an order where a later constant wins means it is taken as more severe.
              val e = maxOf(error, acc.first)
              acc.second.add(failure.phase())
              e to acc.second
            }
          }
        }

      failures?.let { (error, phases) ->
        // In the rare case there are more than a failure we will show only the most severe.
        val message = swipeRefresh.resources.getString(error.messageRes())
        // The snackbar is kept so a later render with no failures can dismiss it;
        // LENGTH_INDEFINITE keeps it shown until then.
        snackbar = Snackbar.make(swipeRefresh, message, Snackbar.LENGTH_INDEFINITE)
          .also { it.show() }
          .also { Timber.w(message) }
          .setAction(R.string.small_n) {
            // RetryError is checked first, so when both phases failed the action loads the next
            // page rather than refreshing.
            when {
              phases.contains(RetryError) -> LoadNextPage
              phases.contains(RefreshError) -> Refresh
              else -> null
            }?.let { intent -> intents?.trySend(intent)?.isSuccess }
          }
      }

      if (failures == null) snackbar?.dismiss()
    }
  }
}
