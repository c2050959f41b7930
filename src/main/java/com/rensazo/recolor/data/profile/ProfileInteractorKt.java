package com.rensazo.recolor.data.profile;

import unnamed.Intrinsics;
import unnamed.NetworkDependencies;
import unnamed.ProfileApi;
import com.rensazo.recolor.data.profile.ProfileInteractor;

public abstract class ProfileInteractorKt {
    public static final ProfileInteractor createProfileInteractor(NetworkDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // Built from the main API client and the auth interactor.
        return new ProfileInteractorImpl((ProfileApi) dependencies.getApiClients().getApiClient().create(ProfileApi.class), dependencies.getAuthInteractor());
    }
}
