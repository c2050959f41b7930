/*
 * Creates the profile presenter for one user id from six gallery container dependencies: the
 * profile, follow, block and gallery repos, the user interactor and analytics.
 */
package com.rensazo.recolor.app.gallery.profile;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.GalleryDependencies;

public abstract class ProfilePresenterKt {

    public static final Presenter create(GalleryDependencies dependencies, String userId) {

        // The user id goes sixth, between the gallery repo and analytics, matching the
        // constructor's parameter order.
        return new ProfilePresenter(
                dependencies.getProfileRepo(),
                dependencies.getFollowRepo(),
                dependencies.getUserInteractor(),
                dependencies.getBlockRepo(),
                dependencies.getGalleryRepo(),
                userId,
                dependencies.getAnalytics());
    }

}
