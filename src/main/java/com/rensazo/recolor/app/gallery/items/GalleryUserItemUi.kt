/*
 * Renders a gallery list of users and turns its view events into intents. The init block binds the
 * end-of-list scroll, binder actions, item clicks and swipe refresh as intents. render sets the
 * refresh indicator and submits any loaded content to the binder. It folds temporary states that
 * carry an error into the greatest error plus a set of their operations, then shows an indefinite
 * snackbar whose retry sends the mapped operations through openChannel. With no such error it
 * dismisses the current snackbar.
 */
package com.rensazo.recolor.app.gallery.items

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.UserBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User
import kotlinx.coroutines.flow.map
import timber.log.Timber
import unnamed.operationOf
import com.rensazo.recolor.app.presentation.LceError as ErrorEntry
import com.rensazo.recolor.app.presentation.Temporary
import unnamed.messageRes
import com.rensazo.recolor.app.gallery.items.Follow as FollowToggled
import unnamed.GalleryUserItemBinding
import com.rensazo.recolor.R
import com.rensazo.recolor.app.gallery.items.ViewItem as UserClicked
import unnamed.attach
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.presentation.isRefreshing
import unnamed.refreshes

@Suppress("UNCHECKED_CAST")
class GalleryUserItemUi(override val binding: GalleryUserItemBinding) :
  ArchUi<GalleryItemsIntent<out User>, GalleryPostItemsState<User>>() {
  private val binder: UserBinder = UserBinder()
  private var snackbar: Snackbar? = null

  init {
    with(binding) {
      recyclerView.attach(binder)

      bind(recyclerView.endlessScroll().map { LoadMore })

      bind(binder.actions.map { UserClicked(it) })
      // Each item click flips the user's follow flag, so a user with following = true yields
      // FollowToggled(u, false).
      bind(binder.itemClicks.map { state ->
        val u: User = state
        FollowToggled(u, !u.following)
      })
      bind(swipeRefresh.refreshes().map { Refresh })
    }
  }

  override fun render(state: GalleryPostItemsState<User>) {
    binding.swipeRefresh.isRefreshing = state.isRefreshing
    state.items.content()?.apply { binder.submitDataImmediate(content) }
    state.states
      .filterIsInstance<Temporary<*, *>>()
      .fold(null as Pair<Comparable<Any>, MutableSet<ErrorEntry>>?) { acc, next ->
        // entries without an error are skipped
        val error = next.error as Comparable<Any>? ?: return@fold acc
        acc?.run {
          maxOf(error, first) to second.apply { add(operationOf(next)) }
        } ?: (error to mutableSetOf(operationOf(next)))
      }
      ?.let { (error, data) ->
        val view = binding.swipeRefresh
        val message = view.resources.getString((error as AppError).messageRes())

        // The snackbar stays up until a later render without errors dismisses it.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
          .apply { show() }
          .also { Timber.w(message) }
          .setAction(R.string.retry) {
            // Retry sends nothing when mapErrors returns null.
            this@GalleryUserItemUi.mapErrors<User>(data)?.let {
              openChannel?.trySend(it)
            }
          }
      }
    ?: run {
      snackbar?.dismiss()
    }
  }
}
