/*
 * Assembles the bottom bar's presenter: the requested initial nav goes in unchanged, a new gallery
 * activity interactor is built from the holder's news and social repos, and the holder's prefs
 * complete the arguments.
 */
package com.rensazo.recolor.app.navigation;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.BottomBarDependencies;
import unnamed.Intrinsics;

public abstract class BottomBarPresenterKt {
    public static final Presenter createBottomBarPresenter(BottomBarDependencies createBottomBarPresenter, BottomBarNav initialNav) {
        Intrinsics.g(createBottomBarPresenter, "<this>");
        Intrinsics.g(initialNav, "initialNav");
        return new BottomBarPresenter(initialNav, GalleryActivityInteractorKt.createGalleryActivityInteractor(createBottomBarPresenter.getNewsRepo(), createBottomBarPresenter.getSocialRepo()), createBottomBarPresenter.getPrefs());
    }
}
