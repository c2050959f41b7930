package com.rensazo.recolor.app.gallery.items

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.UserBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User
import kotlinx.coroutines.flow.map
import timber.log.Timber
import unnamed.ErrorActions
import unnamed.ErrorEntries
import unnamed.ErrorEntry
import unnamed.ErrorLoadState
import unnamed.ErrorMessages
import unnamed.FollowToggled
import unnamed.GalleryUserItemBinding
import unnamed.GalleryUserState
import unnamed.LoadMore
import unnamed.R
import unnamed.Refresh
import unnamed.UserBinderFactory
import unnamed.UserClicked
import unnamed.attach
import unnamed.dataOrNull
import unnamed.isRefreshing
import unnamed.refreshes
import unnamed.save

@Suppress("UNCHECKED_CAST")
class GalleryUserItemUi(override val binding: GalleryUserItemBinding) :
  ArchUi<GalleryUserItemBinding, GalleryUserState>() {
  private val binder: UserBinder = UserBinderFactory.create(binding)
  private var snackbar: Snackbar? = null

  init {
    with(binding) {
      recyclerView.attach(binder)

      // Reaching the end of the list emits LoadMore.
      bind(recyclerView.endlessScroll().map { LoadMore })

      bind(binder.actions.map { UserClicked(it) })
      bind(binder.followClicks.map { state ->
        val u: User = state
        // Requests the opposite of the user's current following flag.
        FollowToggled(u, !u.following)
      })
      bind(swipeRefresh.refreshes().map { Refresh })
    }
  }

  override fun render(state: GalleryUserState) {
    binding.swipeRefresh.isRefreshing = state.isRefreshing
    state.loadState.dataOrNull()?.apply { binder.submitDataImmediate(value) }
    // Collects every error-bearing load state into one snackbar: the fold keeps the largest error
    // by natural ordering plus a set of entries from all failing states. Empty or error-free input
    // yields null and dismisses the snackbar.
    state.states
      .filterIsInstance<ErrorLoadState>()
      .fold(null as Pair<Comparable<Any>, MutableSet<ErrorEntry>>?) { acc, next ->
        // entries without an error are skipped
        val error = next.error as Comparable<Any>? ?: return@fold acc
        acc?.run {
          // Keeps the larger of the two errors, so the message reflects the highest-ordered error
          // while retry covers every entry.
          maxOf(error, first) to second.apply { add(ErrorEntries.of(next)) }
        } ?: (error to mutableSetOf(ErrorEntries.of(next)))
      }
      ?.let { (error, data) ->
        val view = binding.swipeRefresh
        val message = view.resources.getString(ErrorMessages.messageRes(error as AppError))

        // Indefinite length, so the snackbar stays until a later render finds no errors.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
          .apply { show() }
          .also { Timber.w(message) }
          .setAction(R.string.retry) {
            // Retry hands all collected entries to ErrorActions.pick; a null result means no
            // action is sent.
            ErrorActions.pick(this@GalleryUserItemUi, data)?.let {
              // Does nothing when no presenter is attached.
              this@GalleryUserItemUi.presenter?.run { handle(it).save() }
            }
          }
      }
    ?: run {
      snackbar?.dismiss()
    }
  }
}
