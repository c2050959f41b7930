/*
 * Creates the user profile repository by passing the auth interactor, profile interactor, uploader
 * and settings prefs to its constructor in that order; the null check stops a missing context
 * first.
 */
package com.rensazo.recolor.data.settings;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ProfileSettingsContext;
import com.rensazo.recolor.data.settings.UserProfileRepo;

public abstract class UserProfileRepoKt {
    public static final UserProfileRepo createUserProfileRepo(ProfileSettingsContext dependencies) {
        // All four inputs come from the profile settings context.
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new UserProfileRepoImpl(dependencies.getAuthInteractor(), dependencies.getProfileInteractor(), dependencies.getUploader(), dependencies.getSettingsPrefs());
    }
}
