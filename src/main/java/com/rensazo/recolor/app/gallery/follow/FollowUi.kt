package com.rensazo.recolor.app.gallery.follow

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User

import kotlinx.coroutines.flow.map

import unnamed.Back
import unnamed.Failure
import unnamed.FollowBinding
import unnamed.LoadKind
import unnamed.LoadMore
import unnamed.Logger
import unnamed.OpenProfile
import unnamed.PagingLoad
import unnamed.R
import unnamed.Refresh
import unnamed.RefreshLoad
import unnamed.ToggleFollow
import unnamed.applyInsets
import unnamed.attachBinder
import unnamed.createUserBinder
import unnamed.errorMessageRes
import unnamed.isRefreshing
import unnamed.loadKindOf
import unnamed.loadedPayload
import unnamed.navigationClicks
import unnamed.subscribe
import unnamed.swipeRefreshes
import unnamed.themeDrawableRes

internal class FollowUi(
  override val binding: FollowBinding,
    @StringRes title: Int
) : ArchUi<Lce<List<User>>, FollowVS, FollowEvent>() {

  private var snackbar: Snackbar? = null

  private val userBinder = binding.createUserBinder()

  init {
    binding.toolbar.apply {
      setTitle(title)

      navigationIcon = themeDrawableRes(
          android.R.attr.homeAsUpIndicator
      )

      +navigationClicks.map { Back }
    }

    binding.recycler.apply {
      attachBinder(userBinder)

      +endlessScroll.map { LoadMore }
    }

    +userBinder.followClicks.map { ToggleFollow(it, !it.following) }
    +userBinder.profileClicks.map { OpenProfile(it) }

    binding.swipeRefresh.apply {
      +swipeRefreshes.map { Refresh }
    }

    // Top insets are applied to the app bar only, which keeps the toolbar below the status bar.
    binding.appBar.applyInsets(top = true)
  }

  override fun render(model: Lce<List<User>>) {
    with(binding) {
      swipeRefresh.isRefreshing = model.isRefreshing

      // Only a loaded payload reaches the binder; when there is none, the list keeps its current
      // items.
      model.loadedPayload?.let { userBinder.submitDataImmediate(it.value) }

      // Keep the lowest error of all failed states together with the kinds of load that failed
      model.states
          .filterIsInstance<Failure>()
          .mapNotNull { state -> state.value?.let { it to loadKindOf(state) } }
          .fold<Pair<AppError, LoadKind>, Pair<AppError, MutableSet<LoadKind>>?>(null) { acc, pair ->
            if (acc == null) pair.first to mutableSetOf(pair.second) else minOf(pair.first, acc.first) to acc.second.apply { add(pair.second) }
          }
          ?.let { (error, states) ->
            val sb = swipeRefresh.resources.getString(errorMessageRes(error))
            // The snackbar is indefinite and stays until a later render finds no failed state; it
            // is then dismissed through the elvis branch below.
            snackbar = Snackbar.make(swipeRefresh, sb, Snackbar.LENGTH_INDEFINITE)
                .apply {
                  show()

                  // The same user-facing message is also logged as a warning.
                  Logger.w(sb)

                  setAction(R.string.retry) {
                    // PagingLoad is checked before RefreshLoad, so when both kinds of load failed,
                    // retry dispatches LoadMore rather than Refresh.
                    val loadAction = when {
                      PagingLoad in states -> LoadMore
                      RefreshLoad in states -> Refresh
                      else -> null
                    }
                    if (loadAction != null) {
                      // Retry does nothing when no view model is attached or when neither load
                      // kind is among the failures.
                      viewModel?.let { it.dispatch(loadAction).subscribe() }
                    }
                  }
                }
          } ?: snackbar?.dismiss()
    }
  }

}
