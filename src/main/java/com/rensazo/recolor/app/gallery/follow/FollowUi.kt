/*
 * Connects a follow-list screen's views to a stream of intents and renders a loading, content or
 * error model back into them. In the init block, toolbar navigation clicks, scrolling to the end,
 * item clicks, item actions and pull-to-refresh are each mapped to a FollowingIntent and passed to
 * route() through the unary plus. render then fills the list, mirrors the refreshing flag and
 * shows one indefinite snackbar covering every failed state. The snackbar's retry button sends an
 * intent back through openChannel.
 */
package com.rensazo.recolor.app.gallery.follow

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User

import kotlinx.coroutines.flow.map

import com.rensazo.recolor.app.gallery.follow.GoBack as Back
import com.rensazo.recolor.app.presentation.Temporary as Failure
import unnamed.FollowBinding
import com.rensazo.recolor.app.presentation.LceError as LoadKind
import timber.log.Timber as Logger
import com.rensazo.recolor.app.gallery.follow.NavToUser as OpenProfile
import com.rensazo.recolor.app.presentation.LoadingError as PagingLoad
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.RefreshError as RefreshLoad
import com.rensazo.recolor.app.gallery.follow.Follow as ToggleFollow
import unnamed.applyStandardInsets as applyInsets
import unnamed.attach as attachBinder
import com.rensazo.recolor.app.gallery.UserBinder
import unnamed.messageRes
import com.rensazo.recolor.app.presentation.isRefreshing
import unnamed.operationOf as loadKindOf
import com.rensazo.recolor.app.presentation.content
import unnamed.navigationClicks
import unnamed.refreshes
import unnamed.navigationIcon as themeDrawableRes
import kotlinx.coroutines.flow.Flow

class FollowUi(
  override val binding: FollowBinding,
    @StringRes title: Int
) : ArchUi<FollowingIntent, Lce<AppError, List<User>>>() {
  /**
   * Lets each intent flow in init be registered with route() by writing + in front of it.
   */
  private operator fun Flow<FollowingIntent>.unaryPlus() = route()

  /**
   * Holds the last snackbar shown, so a later render with no failures carrying an error can
   * dismiss it.
   */
  private var snackbar: Snackbar? = null

  private val userBinder = UserBinder()

  init {
    binding.toolbar.apply {
      setTitle(title)

      navigationIcon = themeDrawableRes(
          android.R.attr.homeAsUpIndicator
      )

      +navigationClicks().map { Back }
    }

    binding.recycler.apply {
      attachBinder(userBinder)

      +endlessScroll().map { LoadMore }
    }

    +userBinder.itemClicks.map { ToggleFollow(it, !it.following) }
    +userBinder.actions.map { OpenProfile(it) }

    binding.swipeRefresh.apply {
      +refreshes().map { Refresh }
    }

    binding.appBar.applyInsets(top = true)
  }

  /**
   * Called with each new model; it updates the list, the refresh spinner and the error snackbar in
   * that order.
   */
  override fun render(model: Lce<AppError, List<User>>) {
    with(binding) {
      swipeRefresh.isRefreshing = model.isRefreshing

      // When content() is null the list keeps its previous items.
      model.content()?.let { userBinder.submitDataImmediate(it.content) }

      // Keep the lowest error of all failed states together with the kinds of load that failed
      model.states
          .filterIsInstance<Failure<*, *>>()
          .mapNotNull { state -> (state.error as AppError?)?.let { it to loadKindOf(state) } }
          .fold<Pair<AppError, LoadKind>, Pair<AppError, MutableSet<LoadKind>>?>(null) { acc, pair ->
            if (acc == null) pair.first to mutableSetOf(pair.second) else minOf(pair.first, acc.first) to acc.second.apply { add(pair.second) }
          }
          ?.let { (error, states) ->
            val sb = swipeRefresh.resources.getString(error.messageRes())
            // Example: a paging failure with error E1 and a refresh failure with a smaller E2 fold
            // to E2 with both kinds, so E2's message is shown.
            snackbar = Snackbar.make(swipeRefresh, sb, Snackbar.LENGTH_INDEFINITE)
                .apply {
                  show()

                  Logger.w(sb)

                  setAction(R.string.retry) {
                    // A paging failure wins over a refresh failure, so the retry above would send
                    // LoadMore; any other kind gives no action.
                    val loadAction = when {
                      PagingLoad in states -> LoadMore
                      RefreshLoad in states -> Refresh
                      else -> null
                    }
                    if (loadAction != null) {
                      // trySend does not suspend inside the click listener, and a null openChannel
                      // sends nothing.
                      openChannel?.trySend(loadAction)
                    }
                  }
                }
          } ?: snackbar?.dismiss()
    }
  }

}
