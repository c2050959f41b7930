/*
 * Binds a screen of published posts to its intents and draws its state. The init block turns
 * recycler scrolling, swipe refresh, clicks on a post's author, likes, options, comments and
 * recolor, and the login button into intents passed through route(). render() sets the login
 * button and the empty view, hands post content to the binder, and merges the state's temporary
 * errors into one indefinite snackbar. The snackbar's retry sends NextPage or Refresh back through
 * openChannel, and the snackbar field is kept between renders so a later render can dismiss it.
 */
package com.rensazo.recolor.app.myworks.published

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LoginError
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.myworks.published.ViewUser as BundleEntry
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.presentation.lceError
import kotlinx.coroutines.flow.Flow
import com.rensazo.recolor.app.myworks.published.LikePost as LikeRequest
import com.rensazo.recolor.app.myworks.published.SignInRequired as LoggedOut
import timber.log.Timber as Logger
import com.rensazo.recolor.app.myworks.published.SignIn as Login
import com.rensazo.recolor.app.myworks.published.LoadMore as NextPage
import com.rensazo.recolor.app.presentation.LoadingError as NextPageAction
import com.rensazo.recolor.app.myworks.published.ViewComments as PostComments
import com.rensazo.recolor.app.myworks.published.OpenOptions as PostItem
import com.rensazo.recolor.app.myworks.published.RecolorPost as PostRecolor
import com.rensazo.recolor.app.presentation.LceError as PublishedAction
import unnamed.PublishedBinding
import com.rensazo.recolor.app.myworks.published.Published as PublishedItemsState
import com.rensazo.recolor.app.presentation.RefreshError as RefreshAction
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.presentation.content
import unnamed.detailedPostBinder
import unnamed.isLoading
import unnamed.messageRes as messageFor
import unnamed.refreshes
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders as setupPosts

class PublishedUi(
  override val binding: PublishedBinding
) : ArchUi<PublishedIntent, PublishedState>() {
  /**
   * Retry listener for the snackbar; it picks the intent from the set of actions collected for the
   * error shown.
   */
  private class ActionClickListener(
    private val actions: Set<PublishedAction>,
    private val ui: PublishedUi
  ) : View.OnClickListener {
    override fun onClick(v: View) {
      val action = when {
        // NextPageAction wins when both actions are present; if neither is present, a click sends
        // nothing.
        actions.contains(NextPageAction) -> NextPage
        actions.contains(RefreshAction) -> Refresh
        else -> null
      }
      // When navigator() is null the click is dropped; trySend does not suspend inside the click
      // handler.
      action?.let { ui.navigator()?.trySend(it) }
    }
  }

  private val postBinder = detailedPostBinder(binding, true, showComments = true)
  /**
   * Kept across renders so a later render can dismiss a snackbar shown by an earlier one.
   */
  private var snackbar: Snackbar? = null

  private fun Flow<PublishedIntent>.send() = route()

  /** The open channel of this UI's intents, for the retry action of a snackbar. */
  fun navigator() = openChannel

  init {
    with(binding) {
      recycler.apply {
        setupPosts(postBinder)
        endlessScroll().map { NextPage }.send()
      }
      swipeRefresh.refreshes().map { Refresh }.send()
      postBinder.userClickFlow.map { BundleEntry(it.authorId) }.send()
      // The intent carries the inverted liked flag, so tapping an already liked post asks to
      // unlike it.
      postBinder.likeFlow.map { LikeRequest(!it.liked, it) }.send()
      postBinder.popupFlow.map(::PostItem).send()
      postBinder.commentsFlow.map(::PostComments).send()
      postBinder.recolorFlow.map(::PostRecolor).send()
      emptyPublishedView.galleryLogin.clicks().map { Login }.send()
    }
  }

  override fun render(state: PublishedState) {
    val isItems = state is PublishedItemsState
    // Like animations are turned on only while the items state is shown.
    postBinder.animateLikes = isItems
    binding.swipeRefresh.isRefreshing = state.isLoading()

    val galleryLogin = binding.emptyPublishedView.galleryLogin
    when (state) {
      // Visibility is written only when it differs from the target, so an unchanged value is not
      // set again.
      LoggedOut -> if (galleryLogin.visibility != View.VISIBLE) galleryLogin.visibility = View.VISIBLE
      else -> if (galleryLogin.visibility != View.GONE) galleryLogin.visibility = View.GONE
    }

    when {
      state is PublishedItemsState -> {
        binding.emptyPublishedView.title.text = binding.root.resources.getString(R.string.published_title)
        // When content() gives null, the empty view, the list and the snackbar are left as they
        // are.
        state.items.content()?.let {
          // t is the visibility to apply, or null if it is already right; for example, empty
          // content with the view GONE gives VISIBLE.
          val t = when {
            it.content.isEmpty() -> when {
              binding.emptyPublishedView.root.visibility != View.VISIBLE -> View.VISIBLE
              else -> null
            }
            else -> when {
              binding.emptyPublishedView.root.visibility != View.GONE -> View.GONE
              else -> null
            }
          }

          t?.run(binding.emptyPublishedView.root::setVisibility)

          postBinder.submitData(it.content)

          // Loaded content clears the old snackbar; the error pass below can still show a new one
          // in this same render.
          snackbar?.dismiss()
        }
      }
      // Logged out: show the empty view with the empty title and clear the list.
      state == LoggedOut -> {
        val emptyV = binding.emptyPublishedView.root
        if (emptyV.visibility != View.VISIBLE) emptyV.visibility = View.VISIBLE

        binding.emptyPublishedView.title.text = binding.root.resources.getString(R.string.published_empty)
        postBinder.submitData(listOf())
      }
    }

    // Set once an error leads to a refresh or a snackbar; otherwise the last line dismisses any
    // leftover snackbar.
    var looked = false
    state
        .states()
        .filterIsInstance<Temporary<AppError, *>>()
        .fold(null as Pair<AppError, MutableSet<PublishedAction>>?) { acc, lce ->
          // errors without a value are skipped; the most severe one is kept
          val error = lce.error ?: return@fold acc
          // With errors A then B, the result is maxOf(B, A) paired with a set holding both
          // lceError values, so the retry can cover every failed action.
          when (acc) {
            null -> error to mutableSetOf(lce.lceError)
            else -> maxOf(error, acc.first) to acc.second.apply { add(lce.lceError) }
          }
        }
        ?.run {
          looked = true
          when {
            // A login error while items are shown sends Refresh instead of showing a snackbar.
            isItems && first is LoginError -> navigator()?.trySend(Refresh)
            else ->
              binding.swipeRefresh
                  .run {
                    val text = resources.getString(first.messageFor())
                    snackbar = Snackbar
                        .make(this, text, Snackbar.LENGTH_INDEFINITE)
                        .also {
                          it?.show()
                          Logger.w(text)
                        }
                        .setAction(R.string.retry, ActionClickListener(second, this@PublishedUi))
                  }
          }
        }

    if (!looked) snackbar?.dismiss()
  }
}
