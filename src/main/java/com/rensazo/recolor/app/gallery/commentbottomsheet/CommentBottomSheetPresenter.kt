package com.rensazo.recolor.app.gallery.commentbottomsheet

import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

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
