/*
 * Builds the app rating dialog's presenter from a dependency holder, handing it the holder's
 * review repo and prefs; each call returns a new AppRatingDialogPresenter.
 */
package com.rensazo.recolor.app.rating;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.AppRatingDependencies;
import unnamed.Intrinsics;

public abstract class AppRatingDialogPresenterKt {
    public static final Presenter createAppRatingDialogPresenter(AppRatingDependencies createAppRatingDialogPresenter) {
        Intrinsics.g(createAppRatingDialogPresenter, "<this>");
        return new AppRatingDialogPresenter(createAppRatingDialogPresenter.getReviewRepo(), createAppRatingDialogPresenter.getPrefs());
    }
}
