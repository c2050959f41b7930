/*
 * Builds the presenter for a single comment's bottom sheet, which is identified by four ids: the
 * post's author and id, and the comment's author and id. These are passed after the component's
 * moderation repo, auth interactor and comment repo, in the constructor's expected order.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.GalleryComponent;
import unnamed.Intrinsics;

public abstract class CommentBottomSheetPresenterKt {
   public static final Presenter createCommentBottomSheetPresenter(GalleryComponent component, String postAuthorId, String postId, String commentAuthorId, String commentId) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      Intrinsics.checkNotNullParameter(postAuthorId, "postAuthorId");
      Intrinsics.checkNotNullParameter(postId, "postId");
      Intrinsics.checkNotNullParameter(commentAuthorId, "commentAuthorId");
      Intrinsics.checkNotNullParameter(commentId, "commentId");
      return new CommentBottomSheetPresenter(component.getModerationRepo(), component.getAuthInteractor(), component.getCommentRepo(), postAuthorId, postId, commentAuthorId, commentId);
   }
}
