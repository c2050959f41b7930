/*
 * Creates the published works presenter from the works container's published, post and gallery
 * repos, the user interactor and analytics, passed in constructor order.
 */
package com.rensazo.recolor.app.myworks.published;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.WorksDependencies;

public abstract class PublishedPresenterKt {

    public static final Presenter create(WorksDependencies dependencies) {

        return new PublishedPresenter(
                dependencies.getPublishedRepo(),
                dependencies.getUserInteractor(),
                dependencies.getPostRepo(),
                dependencies.getGalleryRepo(),
                dependencies.getAnalytics());
    }

}
