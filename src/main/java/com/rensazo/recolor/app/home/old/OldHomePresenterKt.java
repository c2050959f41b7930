/*
 * Creates the old home presenter from five home container repos and the category. Its interactors
 * are built here by OldHomeInteractors from the same dependencies and the deeplinkHandled flag,
 * which is not handed to the presenter directly.
 */
package com.rensazo.recolor.app.home.old;

import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.domain.model.Category;

import unnamed.HomeDependencies;
import unnamed.OldHomeInteractors;

public abstract class OldHomePresenterKt {

    public static final Presenter create(HomeDependencies dependencies, Category category, boolean deeplinkHandled) {
        return new OldHomePresenter(
                dependencies.getBannerRepo(),
                dependencies.getLibraryRepo(),
                dependencies.getWorkRepo(),
                dependencies.getEventRepo(),
                dependencies.getMessageRepo(),
                OldHomeInteractors.create(dependencies, deeplinkHandled),
                category
        );
    }

}
