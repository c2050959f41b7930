/*
 * Builds the comments presenter for one post, which is identified by its author id and post id.
 * The ids are passed last, after seven dependencies drawn from the GalleryComponent, and a new
 * presenter is created for each call.
 */
package com.rensazo.recolor.app.gallery.comments;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.GalleryComponent;
import unnamed.Intrinsics;

public abstract class CommentsPresenterKt {
   public static final Presenter createCommentsPresenter(GalleryComponent component, String postAuthorId, String postId) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      Intrinsics.checkNotNullParameter(postAuthorId, "postAuthorId");
      Intrinsics.checkNotNullParameter(postId, "postId");
      return new CommentsPresenter(component.getAuthInteractor(), component.getCommentRepo(), component.getLikeInteractor(), component.getProfileRepo(), component.getUserRepo(), component.getEventTracker(), component.getGalleryRepo(), postAuthorId, postId);
   }
}
