/*
 * Shows the blocked-users screen. Toolbar back presses, scrolling to the end of the list, row
 * actions, unblock actions and swipe refreshes each become intents. Each render state sets the
 * refresh spinner, shows the empty message or the list, and merges any failures into one
 * indefinite snackbar whose retry sends LoadMore or Refresh, depending on which load types failed.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User

import kotlinx.coroutines.flow.map

import unnamed.BlockedUserBinders
import unnamed.BlockedUsersBinding
import unnamed.ContentStates
import unnamed.ErrorMessages
import unnamed.LoadMoreType
import unnamed.LoadType
import unnamed.LoadTypes
import unnamed.LoadingStates
import unnamed.Logger
import unnamed.Ordering
import unnamed.RecyclerViewSetup
import unnamed.RefreshType
import unnamed.SwipeRefreshFlows
import unnamed.ThemeDrawables
import unnamed.ToolbarFlows
import unnamed.WindowInsetsPadding

class BlockedUsersUi(override val binding: BlockedUsersBinding) : ArchUi<BlockedUsersIntent, Lce<AppError, List<User>>>() {
  /**
   * One binder drives the list adapter and supplies two action streams, one turned into NavToUser
   * and the other into UnblockUser.
   */
  private val userBinder: BlockedUserBinder = BlockedUserBinders.create(binding)
  /**
   * Held across renders so that a later state with no failures can dismiss it.
   */
  private var snackbar: Snackbar? = null

  init {
    with(binding.toolbar) {
      navigationIcon = ThemeDrawables.fromAttr(this, android.R.attr.homeAsUpIndicator)
      addIntents(ToolbarFlows.navigationClicks(this).map { GoBack })
    }
    with(binding.emptyView.message) {
      text = binding.root.resources.getString(R.string.recolor_blocked_users_empty)
    }
    with(binding.recyclerView) {
      RecyclerViewSetup.attach(this, userBinder)
      // Reaching the end of the list emits LoadMore.
      addIntents(endlessScroll().map { LoadMore })
    }

    addIntents(userBinder.actions.map { NavToUser(it) })
    addIntents(userBinder.actionFlow().map { UnblockUser(it) })

    addIntents(SwipeRefreshFlows.refreshes(binding.swipeRefresh).map { Refresh })
    WindowInsetsPadding.apply(binding.appBar, top = true)
  }

  override fun render(viewState: Lce<AppError, List<User>>) {
    binding.swipeRefresh.isRefreshing = LoadingStates.isLoading(viewState)
    // States without content leave the empty view and the list as they are.
    ContentStates.contentOf(viewState)?.also { content ->
      val users = content.content
      binding.emptyView.root.also {
        if (users.isEmpty()) {
          // Visibility is written only when it changes.
          if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
        } else if (it.visibility != View.GONE) {
          it.visibility = View.GONE
        }
      }
      userBinder.submitDataImmediate(users)
    }

    // Keeps the error picked by Ordering.max and every load type that failed
    var merged: Pair<AppError, MutableSet<LoadType>>? = null
    // For example, a refresh failure and a load-more failure give one error chosen by Ordering.max
    // and the set {RefreshType, LoadMoreType}. Failures with a null error are skipped.
    for (failure in viewState.states.filterIsInstance<Temporary<AppError, *>>()) {
      val error = failure.error ?: continue
      merged = if (merged == null) {
        error to mutableSetOf(LoadTypes.of(failure))
      } else {
        val (mergedError, types) = merged
        val picked = Ordering.max(error, mergedError)
        types.add(LoadTypes.of(failure))
        picked to types
      }
    }

    // With no merged failure, the stored snackbar is dismissed instead.
    merged?.also { (mergedError, failedTypes) ->
      val error = mergedError as AppError
      val view: View = binding.swipeRefresh
      val message = view.resources.getString(ErrorMessages.messageRes(error))
      val snack = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
      snack?.show()
      Logger.tree.warn(message)
      snackbar = snack.setAction(R.string.recolor_generic_retry) {
        // When both load types failed, LoadMore wins. If neither type is present, or viewModel is
        // null, nothing is issued.
        when {
          failedTypes.contains(LoadMoreType) -> LoadMore
          failedTypes.contains(RefreshType) -> Refresh
          else -> null
        }?.let { intent ->
          viewModel?.issue(intent)
        }
      }
    } ?: snackbar?.dismiss()
  }
}
