/*
 * Builds the theme dialog's presenter from a dependency holder, passing only the holder's prefs
 * into a new ThemeDialogPresenter; nothing else from the holder is used.
 */
package com.rensazo.recolor.app.myworks.settings.theme;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.Intrinsics;
import unnamed.ThemeDialogDependencies;

public abstract class ThemeDialogPresenterKt {
    public static final Presenter createThemeDialogPresenter(ThemeDialogDependencies createThemeDialogPresenter) {
        Intrinsics.g(createThemeDialogPresenter, "<this>");
        return new ThemeDialogPresenter(createThemeDialogPresenter.getPrefs());
    }
}
