package com.rensazo.recolor.app.gallery.commentbottomsheet

import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.EditComment
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.contentUpdates

/**
 * The Reader defers building until a GalleryContext is supplied, so the ids are captured now.
 */
fun getCommentBottomSheetPresenter(
  postAuthorId: String,
  postId: String,
  commentAuthorId: String,
  commentId: String
): Reader<GalleryContext, Presenter<CommentBottomSheetIntent, CommentBottomSheetState, CommentBottomSheetNav>> = reading {
  // Argument order must match the constructor, since the four id strings share one type.
  CommentBottomSheetPresenter(
    moderationInteractor,
    authInteractor,
    userContentInteractor,
    postAuthorId,
    postId,
    commentAuthorId,
    commentId
  )
}

/**
 * The factory read with the gallery's context at once, as the controller builds its presenter.
 */
fun commentBottomSheetPresenter(
  context: GalleryContext,
  postAuthorId: String,
  postId: String,
  commentAuthorId: String,
  commentId: String
): Presenter<CommentBottomSheetIntent, CommentBottomSheetState, CommentBottomSheetNav> =
  getCommentBottomSheetPresenter(postAuthorId, postId, commentAuthorId, commentId).run(context)

/**
 * The options of one comment on one post. Its author may edit or delete it, the post's author may
 * delete it; anyone may report it or block its author (signing in first). Reporting and blocking
 * answer with the confirm dialog; a change to the comment closes the sheet.
 */
internal class CommentBottomSheetPresenter(
  private val moderationInteractor: ModerationInteractor,
  private val authInteractor: AuthInteractor,
  private val userContentInteractor: UserContentInteractor,
  private val postAuthorId: String,
  private val postId: String,
  private val commentAuthorId: String,
  private val commentId: String
) : Presenter<CommentBottomSheetIntent, CommentBottomSheetState, CommentBottomSheetNav>() {

  /**
   * The options the signed-in user has on this comment, read when the sheet opens.
   */
  private val options: Options = when (val user = authInteractor.currentUser()) {
    is Left -> GeneralOptions
    is Right -> when (user.value.userId) {
      commentAuthorId -> OwnCommentOptions
      postAuthorId -> OwnPostOptions
      else -> GeneralOptions
    }
  }

  override var state: CommentBottomSheetState = options

  override suspend fun doAttach(sink: Input<CommentBottomSheetState, CommentBottomSheetNav>) {
    sink.render(state)
  }

  override suspend fun start(w: IntentInput<CommentBottomSheetIntent, CommentBottomSheetState, CommentBottomSheetNav>) = with(w) {
    consumeEach { intent ->
      when (intent) {
        is CommentBottomSheetNav -> navigate(intent)
        // From the report reasons back to the options; from the options the sheet closes.
        Cancel -> if (state == ReportsShown) show(options) else navigate(CloseOptions)
        OpenReportPanel -> signedIn { show(ReportsShown) }
        is ReportComment -> signedIn {
          moderationInteractor.report(postAuthorId, postId, commentId, intent.reason).await()
            .map { navigate(CommentSheetConfirm) }
        }
        BlockUser -> signedIn {
          moderationInteractor.block(true, commentAuthorId).await()
            .map { navigate(CommentSheetConfirm) }
        }
        DeleteComment -> signedIn {
          userContentInteractor.deleteComment(postAuthorId, postId, commentId).await()
            .map {
              contentUpdates().notifyUpdated()
              navigate(CloseOptions)
            }
        }
        is EditCommentText -> signedIn {
          userContentInteractor.editComment(postAuthorId, postId, EditComment(commentId, PublishComment(intent.comment, emptySet())))
            .await()
            .map {
              contentUpdates().notifyUpdated()
              navigate(CloseOptions)
            }
        }
      }
    }
  }

  private fun Input<CommentBottomSheetState, CommentBottomSheetNav>.show(options: CommentBottomSheetState) {
    state = options
    render(options)
  }

  /**
   * Runs [action] for a signed-in user; otherwise the sign-in is offered instead.
   */
  private suspend fun Input<CommentBottomSheetState, CommentBottomSheetNav>.signedIn(action: suspend () -> Unit) {
    when (authInteractor.currentUser()) {
      is Left -> navigate(OpenLoginDialog)
      is Right -> action()
    }
  }
}
