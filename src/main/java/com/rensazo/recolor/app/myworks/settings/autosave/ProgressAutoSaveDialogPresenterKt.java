/*
 * Creates the auto save progress dialog presenter, which depends only on the auto save repo from
 * its own dependency container.
 */
package com.rensazo.recolor.app.myworks.settings.autosave;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.AutoSaveDependencies;

public abstract class ProgressAutoSaveDialogPresenterKt {

    public static final Presenter create(AutoSaveDependencies dependencies) {
        return new ProgressAutoSaveDialogPresenter(
                dependencies.getAutoSaveRepo()
        );
    }

}
