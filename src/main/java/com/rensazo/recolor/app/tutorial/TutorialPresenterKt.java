/*
 * Builds the tutorial presenter from the holder's tutorial repo, prefs and tracker, plus the
 * caller's hasTutorialBeenShown flag, which is passed through unchanged.
 */
package com.rensazo.recolor.app.tutorial;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.Intrinsics;
import unnamed.TutorialDependencies;

public abstract class TutorialPresenterKt {
    public static final Presenter createTutorialPresenter(TutorialDependencies createTutorialPresenter, boolean hasTutorialBeenShown) {
        Intrinsics.g(createTutorialPresenter, "<this>");
        return new TutorialPresenter(createTutorialPresenter.getTutorialRepo(), createTutorialPresenter.getPrefs(), createTutorialPresenter.getTracker(), hasTutorialBeenShown);
    }
}
