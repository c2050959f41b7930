/*
 * Drives the options sheet for one gallery post, turning intents into rendered states and
 * navigation events. The first state is chosen once from the current user: the post's author gets
 * the owner menu, anyone else the guest menu. Intents arrive on one channel and are handled in
 * turn. Block, report and unpublish wait on their interactors before moving on. The presenter
 * keeps the current state, so a view that attaches is shown it at once.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.functional.either.fold
import com.rensazo.recolor.domain.util.functional.either.map
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import unnamed.contentUpdates

private typealias PresenterSink<T> = Input<PostBottomSheetState, T>
private typealias PresenterChannel<I, T> = IntentInput<I, PostBottomSheetState, T>

internal class PostBottomSheetPresenter(
  private val moderationInteractor: ModerationInteractor,
  private val authInteractor: AuthInteractor,
  private val userContentInteractor: UserContentInteractor,
  private val postAuthorId: String,
  private val postId: String
) : Presenter<PostBottomSheetIntent, PostBottomSheetState, PostBottomSheetNav>() {

  // Signed-out users are sent to login. Otherwise the author is blocked, and the sheet closes only
  // if the block succeeds; a failure leaves the sheet as it was.
  private suspend fun PresenterSink<PostBottomSheetNav>.blockUser() {
    when (authInteractor.currentUser()) {
      is Left -> navigate(OpenLoginDialog)
      is Right -> {
        moderationInteractor.block(true, postAuthorId).await().map {
          navigate(CloseOptions)
        }
      }
    }
  }

  private suspend fun PresenterSink<PostBottomSheetNav>.reportPost(reason: ReportReason, reportingPost: Boolean = true) {
    when (authInteractor.currentUser()) {
      is Left -> navigate(OpenLoginDialog)
      is Right -> {
        // Either outcome is stored as the state before it is rendered, so a later attach or Cancel
        // sees the result screen.
        moderationInteractor.report(postAuthorId, postId, reason).await().fold(
          { render(ReportFailed.also { state = it }) },
          { render(ReportSuccessful.also { state = it }) }
        )
      }
    }
  }

  private suspend fun PresenterSink<PostBottomSheetNav>.reportPostWithoutReason() {
    reportPost(ReportReason.NONE, reportingPost = false)
  }

  private fun modifyStateDirect(f: (PostBottomSheetState) -> PostBottomSheetState) {
    state = f(state)
  }

  // Replays the stored state, so a view that attaches mid-flow shows the current screen rather
  // than an empty sheet.
  override suspend fun doAttach(sink: PresenterSink<PostBottomSheetNav>) {
    sink.render(state)
  }

  override suspend fun start(w: PresenterChannel<PostBottomSheetIntent, PostBottomSheetNav>) = with(w) {
    // Each intent is handled to completion before the next one is read, so a slow block or delete
    // holds back later taps.
    consumeEach { event ->
      when (event) {
        is PostBottomSheetNav -> navigate(event)
        // For example, Cancel from ReportsShown, ReportFailed or ReportSuccessful renders
        // GeneralOptionsShown, even for the author, and a second Cancel closes the sheet.
        Cancel -> {
          // From the blocked view, going back returns to the guest menu; otherwise the sheet is dismissed.
          when (state) {
            GeneralOptionsShown, OwnOptionsShown -> navigate(CloseOptions)
            else -> modifyStateDirect { GeneralOptionsShown.also { render(it) } }
          }
        }
        OpenReportPanel -> {
          modifyStateDirect { ReportsShown.also { render(it) } }
        }
        BlockUser -> {
          blockUser()
        }
        is ReportPost -> {
          // A report without a reason is the report of the user, not of the picture.
          if (event.reason == ReportReason.NONE) reportPostWithoutReason() else reportPost(event.reason)
        }
        UnpublishPost -> {
          // Only after the delete succeeds are listeners told that content changed, and this
          // happens before the sheet closes.
          userContentInteractor.deletePost(postAuthorId, postId).await().map {
            contentUpdates().notifyUpdated()
            navigate(CloseOptions)
          }
        }
      }
    }
  }

  // The author of the post gets the owner menu; everyone else, signed in or not, gets the guest menu.
  override var state: PostBottomSheetState = run {
    // This runs once at construction, so signing in later does not switch the menu.
    val user = authInteractor.currentUser()
    when (user) {
      is Left -> GeneralOptionsShown
      is Right -> if (postAuthorId != user.value.userId) GeneralOptionsShown else OwnOptionsShown
    }
  }
}

/**
 * The sheet's presenter for one post over the gallery's context.
 */
internal fun GalleryContext.create(postAuthorId: String, postId: String): Presenter<PostBottomSheetIntent, PostBottomSheetState, PostBottomSheetNav> =
  PostBottomSheetPresenter(moderationInteractor, authInteractor, userContentInteractor, postAuthorId, postId)
