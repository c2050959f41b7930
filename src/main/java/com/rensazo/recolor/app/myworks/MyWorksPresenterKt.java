/*
 * Creates the my works presenter. The caller supplies the location and review flag, and the
 * container supplies the user, account and rating interactors and the import repo.
 */
package com.rensazo.recolor.app.myworks;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.WorksDependencies;

public abstract class MyWorksPresenterKt {

    public static final Presenter create(WorksDependencies dependencies, MyWorksLocation location, boolean isReviewEnabled) {
        return new MyWorksPresenter(
                dependencies.getUserInteractor(),
                dependencies.getAccountInteractor(),
                location,
                isReviewEnabled, 
                dependencies.getRatingInteractor(),
                dependencies.getImportRepo()
        );
    }

}
