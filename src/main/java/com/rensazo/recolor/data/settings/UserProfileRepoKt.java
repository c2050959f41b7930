package com.rensazo.recolor.data.settings;

import unnamed.Intrinsics;
import unnamed.UserDependencies;
import com.rensazo.recolor.data.settings.UserProfileRepo;

public abstract class UserProfileRepoKt {
    public static final UserProfileRepo createUserProfileRepo(UserDependencies dependencies) {
        // All four inputs come from the user dependencies.
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new UserProfileRepoImpl(dependencies.getUserPrefs(), dependencies.getUserApi(), dependencies.getUserCache(), dependencies.getUserStorage());
    }
}
