/*
 * Creates the following-silo presenter from five gallery container dependencies: the following
 * feed, follow, gallery and block repos, and the user interactor, which goes fourth.
 */
package com.rensazo.recolor.app.gallery.silo.following;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.GalleryDependencies;

public abstract class FollowingSiloPresenterKt {

    public static final Presenter create(GalleryDependencies dependencies) {
        return new FollowingSiloPresenter(
                dependencies.getFollowingFeedRepo(),
                dependencies.getFollowRepo(),
                dependencies.getGalleryRepo(),
                dependencies.getUserInteractor(),
                dependencies.getBlockRepo()
        );
    }

}
