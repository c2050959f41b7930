/*
 * Connects the comments screen's views to a stream of CommentsIntent values and draws each
 * CommentsState onto them. The init block and its helpers turn clicks, scrolls, refreshes and tag
 * events into intents through user(), while the reply handler, the comment button and the retry
 * snackbar call emit() directly. render() updates the refresh spinner, the tag suggestions, the
 * post and the comment lists, and the comment input. It also rebinds the comment button so each
 * click sees the latest state, and it folds all failed loads into one retry snackbar.
 */
package com.rensazo.recolor.app.gallery.comments

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.context
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber
import com.rensazo.recolor.app.gallery.comments.GoBack as BackAction
import com.rensazo.recolor.app.gallery.comments.CommentSubmissionError as CommentError
import unnamed.CommentsBinding
import com.rensazo.recolor.app.gallery.comments.LoadMoreUserTags as EndReachedAction
import com.rensazo.recolor.app.presentation.Temporary as Failure
import com.rensazo.recolor.app.presentation.LceError as LceKey
import com.rensazo.recolor.app.gallery.comments.LikePost as LikeAction
import unnamed.MentionTag
import com.rensazo.recolor.app.gallery.comments.CommentPost as NewCommentAction
import com.rensazo.recolor.app.presentation.LoadingError as NextPageKey
import com.rensazo.recolor.app.gallery.comments.OpenOptions as PopupAction
import com.rensazo.recolor.app.gallery.comments.NavToUser as ProfileAction
import unnamed.R
import com.rensazo.recolor.app.gallery.comments.Refresh as RefreshAction
import com.rensazo.recolor.app.presentation.RefreshError as RefreshKey
import com.rensazo.recolor.app.gallery.comments.LoadMore as ScrollEndedAction
import com.rensazo.recolor.app.gallery.comments.AddUserToTags as TagPickedAction
import unnamed.TagQuery
import unnamed.TagQueryCleared
import com.rensazo.recolor.app.gallery.comments.HideTagSuggestions as TagQueryClearedAction
import unnamed.TagSelected
import com.rensazo.recolor.app.gallery.comments.ShowUserTags as TextChangedAction
import unnamed.UiDispatchers
import com.rensazo.recolor.app.gallery.comments.AddUserToTags as UserTagSelected
import unnamed.applyStandardInsets as applyInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.commentBinder
import com.rensazo.recolor.app.presentation.content as contentOrNull
import unnamed.detailedPostBinder
import com.rensazo.recolor.app.util.view.hideKeyboard
import com.rensazo.recolor.app.presentation.isLoading
import com.rensazo.recolor.app.presentation.lceError as key
import unnamed.messageRes as message
import unnamed.navigationClicks
import unnamed.refreshes
import unnamed.attach as setBinder
import com.rensazo.recolor.app.util.view.setMaxLines
import com.rensazo.recolor.app.util.view.showKeyboard
import unnamed.themeDrawable
import unnamed.insertTag
import unnamed.tagEvents

class CommentsUi(
  override val binding: CommentsBinding,
  showPopup: Boolean
) : ArchUi<CommentsIntent, CommentsState>() {
  /**
   * Holds only the retry snackbar built at the end of render(), so a later render can dismiss it;
   * the snackbar for disallowed commenting is not kept here.
   */
  private var snackbar: Snackbar? = null
  /**
   * Collector job for the comment button, cancelled and replaced on every render.
   */
  private var commentClicks: Job? = null

  private val postBinder = binding.detailedPostBinder(
    showUserAvatar = false,
    showPopup = showPopup
  )

  private val commentBinder = binding.commentBinder()
  private val userTagBinder = UserTagBinder()

  /**
   * Routes a flow of view-derived intents through route(); every source set up in init and the
   * init helpers goes through here.
   */
  private fun user(flow: Flow<CommentsIntent>) = flow.route()

  /**
   * Uses trySend, so it never suspends; when openChannel is null the intent is dropped.
   */
  fun emit(intent: CommentsIntent) {
    openChannel?.trySend(intent)
  }

  init {
    initToolbar()
    initCommentList()
    initCommentInput()

    user(postBinder.popupFlow.map(::PopupAction))
    user(postBinder.userClickFlow.map { ProfileAction(it.authorId) })
    // The like is toggled from the post's current state, e.g. a post with liked = true yields
    // LikeAction(like = false, post).
    user(postBinder.likeFlow.map { post -> LikeAction(like = !post.liked, post) })
    user(binding.swipeRefresh.refreshes().map { RefreshAction })

    // The app bar takes the top inset and the comment input takes the bottom inset.
    binding.appBar.applyInsets(top = true)
    binding.newCommentLayout.commentLayout.applyInsets(bottom = true)
  }

  override fun render(state: CommentsState) {
    binding.swipeRefresh.isRefreshing = state.isLoading

    // A null tag state, or one without content, becomes an empty list, which hides the suggestion
    // panel.
    val userTags = state.userTags?.contentOrNull()?.content.orEmpty()
    binding.postUserTagsLayout.root.visibility = if (userTags.isNotEmpty()) {
      View.VISIBLE
    } else {
      View.GONE
    }


    // The single post goes in as a one-item list. New post or comment content dismisses the
    // current snackbar, though the error check below can show a fresh one in the same render.
    state.post.contentOrNull()?.let {
      postBinder.submitData(listOf(it.content))
      snackbar?.dismiss()
    }

    state.comments.contentOrNull()?.let {
      commentBinder.submitData(it.content)
      snackbar?.dismiss()
    }

    with(binding.newCommentLayout) {
      // Each render replaces the click collector, so the click reads the latest state and is
      // handled once.
      commentClicks?.cancel()
      // A blank or missing text emits nothing. The text is cleared only for a signed-in user, so a
      // signed-out user's draft stays in place, while the keyboard and focus are dropped in every
      // case.
      commentClicks = consumeOnEach(commentButton.clicks(), UiDispatchers.main()) {
        commentText.text
          ?.takeIf { text -> text.toString().isNotBlank() }
          ?.let {
            emit(NewCommentAction(it.toString()))
            binding.commentsList.run {
              // This one-shot observer scrolls to the newly inserted comment and then removes
              // itself.
              adapter?.registerAdapterDataObserver(ScrollToEndObserver(this))
            }
          }
        if (state.isUserSignedIn) {
          commentText.text?.clear()
        }
        commentText.hideKeyboard()
        commentText.clearFocus()
      }
    }

    state.userTags?.contentOrNull()?.let {
      userTagBinder.submitData(it.content)
    }

    // Both events are applied on every render while they are non-null.
    state.commentingPermission?.let { handleCommentEvent(it) }
    state.commentError?.let { handleCommentError(it) }

    // Keeps the greatest error and collects the keys of every failed load
    val error = state.states
      .filterIsInstance<Failure<AppError, *>>()
      .filter { it.error != null }
      .fold(null as Pair<AppError, MutableSet<LceKey>>?) { acc, value ->
        if (acc == null) {
          // Example: failures (A, NextPageKey) then (B, RefreshKey) with B > A give (B,
          // {NextPageKey, RefreshKey}). maxOf relies on AppError being comparable, and the set is
          // mutated in place.
          value.error!! to mutableSetOf(value.key)
        } else {
          val newError = maxOf(value.error!!, acc.first)
          acc.second.add(value.key)
          newError to acc.second
        }
      }

    // With no failing load, any shown retry snackbar is dismissed; otherwise a new one is built on
    // each render and replaces the stored reference.
    if (error == null) {
      snackbar?.dismiss()
      return
    }

    val actual = error.first
    val actualTypes = error.second
    val view = binding.commentsList
    val text = view.resources.getString(actual.message())
    // An indefinite snackbar stays until it is dismissed or its action is tapped; the text is the
    // error's message resource and is also logged as a warning.
    snackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
      .apply { show() }
      .also { Timber.w(text) }
      .setAction(R.string.retry, SnackbarActionListener(actualTypes, this))
  }

  /**
   * Only insertions trigger it. For example, positionStart 10 with itemCount 1 scrolls to 10, and
   * later inserts do not scroll because the observer unregisters itself.
   */
  private class ScrollToEndObserver(private val recycler: RecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
      recycler.scrollToPosition(positionStart + itemCount - 1)
      recycler.adapter?.unregisterAdapterDataObserver(this)
    }
  }

  private class SnackbarActionListener(
    private val set: Set<LceKey>,
    private val ui: CommentsUi
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      val event = when {
        // A failed next page takes priority, so when both keys failed only the page load is
        // retried; any other key emits nothing.
        set.contains(NextPageKey) -> ScrollEndedAction
        set.contains(RefreshKey) -> RefreshAction
        else -> null
      } ?: return

      ui.emit(event)
    }
  }

  private fun handleCommentEvent(event: CommentingPermission) {
    val newCommentLayout = binding.newCommentLayout
    when (event) {
      is CommentingDisallowed -> {
        val view = binding.commentsList
        val text = view.resources.getString(R.string.unexpected_error)

        Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
          .apply { show() }
          .also { Timber.w(text) }
          .setAction(R.string.ok) { }
          .setMaxLines(5)

        if (newCommentLayout.root.visibility != View.GONE) {
          newCommentLayout.root.visibility = View.GONE
        }
      }
      else -> {
        if (newCommentLayout.root.visibility != View.VISIBLE) {
          newCommentLayout.root.visibility = View.VISIBLE
        }
      }
    }
  }

  /**
   * Restores the rejected comment text into the input and shows an OK dialog only when a context
   * is available.
   */
  private fun handleCommentError(error: CommentError) = with(binding.newCommentLayout) {
    commentText.setText(error.commentText)
    context()
      ?.okDialog(titleRes = R.string.error, messageRes = R.string.error_sending_comment)
      ?.show()
  }

  private fun initCommentInput() = with(binding) {
    with(postUserTagsLayout.userTagsList) {
      setBinder(userTagBinder)
      user(endlessScroll().map { EndReachedAction })
    }
    with(newCommentLayout) {
      // The mention is inserted into the text as a side effect when each picked user passes
      // through the map, before the selection is emitted with that user's id.
      user(userTagBinder.actions.map { user ->
        commentText.insertTag(MentionTag(id = user.id, name = user.displayName))
        UserTagSelected(user.id)
      })

      user(commentText.tagEvents().run {
        // The when covers the three tag events: a query asks for matching users, a selection adds
        // the tag, and clearing hides the suggestions.
        map {
          when (it) {
            is TagQuery -> TextChangedAction(it.query)
            is TagSelected -> TagPickedAction(it.tag.id)
            TagQueryCleared -> TagQueryClearedAction
          }
        }
      })
    }
  }

  private fun initCommentList(): Unit = with(binding) {
    with(commentsList) {
      // The post binder is given before the comment binder, and reaching the end of the list
      // requests the next page.
      setBinders(postBinder, commentBinder)
      user(endlessScroll().map { ScrollEndedAction })
    }
    with(commentBinder) {
      user(profileClickFlow().map { ProfileAction(it.authorId) })
      user(popupClickFlow().map { OpenCommentOptions(it) })

      // Replying emits ClearTags first, then replaces the input text with a mention of the
      // comment's author, focuses the input and opens the keyboard.
      consumeOnEach(replyClickFlow(), UiDispatchers.main()) {
        emit(ClearTags)
        newCommentLayout.commentText.run {
          text?.clear()
          insertTag(MentionTag(id = it.authorId, name = it.authorDisplayName))
          requestFocus()
          showKeyboard()
        }
      }
    }
  }

  private fun initToolbar() = binding.toolbar.apply {
    // The up icon comes from the theme's homeAsUpIndicator, and a click hides the keyboard before
    // going back.
    navigationIcon = themeDrawable(android.R.attr.homeAsUpIndicator)

    consumeOnEach(navigationClicks(), UiDispatchers.main()) {
      binding.newCommentLayout.commentText
        .also { it.hideKeyboard() }
      emit(BackAction)
    }
  }
}
