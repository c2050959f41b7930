/*
 * Creates the settings presenter from six works container dependencies and three caller-supplied
 * providers.
 */
package com.rensazo.recolor.app.myworks.settings;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.ProfilePictureUriProvider;
import unnamed.WorksDependencies;

public abstract class SettingsPresenterKt {

    /**
     * The three providers are raw-typed and passed on unchanged. The profile picture provider goes
     * first, the permission and account name providers follow the consent repo, and the auto save
     * repo goes last.
     */
    public static final Presenter create(WorksDependencies dependencies, ProfilePictureUriProvider profilePictureDataProvider, ProfilePictureUriProvider isPermissionGranted, ProfilePictureUriProvider existedGoogleAccountName) {

        return new SettingsPresenter(
                profilePictureDataProvider,
                dependencies.getSettingsRepo(),
                dependencies.getProfileRepo(),
                dependencies.getUserInteractor(),
                dependencies.getAccountInteractor(),
                dependencies.getConsentRepo(),
                isPermissionGranted,
                existedGoogleAccountName,
                dependencies.getAutoSaveRepo());
    }

}
