/*
 * Wires the post bottom sheet presenter from the gallery container's post, user and report
 * interactors, plus the author and post ids passed through unchanged.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.GalleryDependencies;

public abstract class PostBottomSheetPresenterKt {

    public static final Presenter create(GalleryDependencies dependencies, String postAuthorId, String postId) {
        return new PostBottomSheetPresenter(dependencies.getPostInteractor(), dependencies.getUserInteractor(), dependencies.getReportInteractor(), postAuthorId, postId);
    }

}
