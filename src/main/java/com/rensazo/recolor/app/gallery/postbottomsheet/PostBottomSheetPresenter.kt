package com.rensazo.recolor.app.gallery.postbottomsheet

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.functional.deferredeither.fold
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.EagerEither
import unnamed.ModerationInteractor
import unnamed.PostBottomSheetEffect
import unnamed.PostBottomSheetEvent
import unnamed.PostBottomSheetState
import unnamed.PresenterChannel
import unnamed.PresenterSink
import unnamed.UserContentInteractor
import unnamed.contentUpdates

internal class PostBottomSheetPresenter(
  private val moderationInteractor: ModerationInteractor,
  private val authInteractor: AuthInteractor,
  private val userContentInteractor: UserContentInteractor,
  private val postAuthorId: String,
  private val postId: String
) : Presenter<PostBottomSheetEvent, PostBottomSheetEffect, PostBottomSheetState>() {

  /**
   * Requires a signed-in user like reporting does. An effect is emitted only when blocking
   * succeeds; a failure emits nothing.
   */
  private fun PresenterSink<PostBottomSheetEffect>.blockUser() {
    authInteractor.combineUserWithSemigroup.match(
      { navigate(PostBottomSheetEffect.LoginRequired) },
      {
        moderationInteractor.block(postAuthorId).map {
          emit(PostBottomSheetEffect.Unblocked)
        }
      }
    )
  }

  /**
   * Without a signed-in user, no report is sent and the login screen is requested instead. The
   * result is emitted as an effect whether the report fails or succeeds.
   */
  private fun PresenterSink<PostBottomSheetEffect>.reportPost(reason: ReportReason, reportingPost: Boolean = true) {
    authInteractor.combineUserWithSemigroup.match(
      { navigate(PostBottomSheetEffect.LoginRequired) },
      {
        moderationInteractor.report(postAuthorId, postId, reason).fold(
          { emit(PostBottomSheetEffect.ReportFailed(reportingPost)) },
          { emit(PostBottomSheetEffect.ReportSucceeded(reportingPost)) }
        )
      }
    )
  }

  /**
   * reportingPost = false is passed through to ReportFailed and ReportSucceeded, so the view can
   * tell a reasonless report from a post report.
   */
  private fun PresenterSink<PostBottomSheetEffect>.reportPostWithoutReason() {
    reportPost(ReportReason.NONE, reportingPost = false)
  }

  /**
   * Pushes the state computed at construction so the view renders the right menu before any event
   * arrives.
   */
  override suspend fun initialize(sink: PresenterSink<PostBottomSheetEffect>) {
    sink.emit(state)
  }

  override suspend fun PresenterChannel<PostBottomSheetEvent, PostBottomSheetEffect>.present() {
    consumeEach { event ->
      when (event) {
        is PostBottomSheetEffect -> navigate(event)
        PostBottomSheetEvent.Back -> {
          // From the blocked view, going back returns to the guest menu; otherwise the sheet is dismissed.
          when (state) {
            PostBottomSheetState.Guest, PostBottomSheetState.Owner -> navigate(PostBottomSheetEffect.Dismissed)
            PostBottomSheetState.Blocked -> modifyStateDirect { PostBottomSheetState.Guest.also { emit(it) } }
          }
        }
        PostBottomSheetEvent.ShowBlocked -> {
          // The new state is emitted inside the update so the view re-renders with the blocked
          // view.
          modifyStateDirect { PostBottomSheetState.Blocked.also { emit(it) } }
        }
        PostBottomSheetEvent.BlockUser -> {
          blockUser()
        }
        is PostBottomSheetEvent.ReportEvent -> {
          reportPost(event.reason)
        }
        is PostBottomSheetEvent.NoReasonReportEvent -> {
          reportPostWithoutReason()
        }
        PostBottomSheetEvent.NullSentinel -> {
          // Deletion acts only on success: content listeners are notified before navigating away.
          // A failure emits nothing and the sheet stays open.
          userContentInteractor.deletePost(postAuthorId, postId).map {
            contentUpdates().notifyUpdated()
            navigate(PostBottomSheetEffect.PostDeleted)
          }
        }
      }
    }
  }

  // The author of the post gets the owner menu; everyone else, signed in or not, gets the guest menu.
  override var state: PostBottomSheetState = run {
    // Evaluated once when the presenter is created, so signing in or out later does not switch
    // between the owner and guest menus.
    val user = authInteractor.combineUserWithSemigroup
    when (user) {
      is EagerEither.Error -> PostBottomSheetState.Guest
      is EagerEither.Success -> if (postAuthorId != user.value.id) PostBottomSheetState.Guest else PostBottomSheetState.Owner
      is EagerEither.Loaded -> if (postAuthorId != user.value.id) PostBottomSheetState.Guest else PostBottomSheetState.Owner
    }
  }
}
