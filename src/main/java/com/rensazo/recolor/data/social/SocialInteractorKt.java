package com.rensazo.recolor.data.social;

import unnamed.Intrinsics;
import unnamed.NetworkDependencies;
import unnamed.SocialApi;
import com.rensazo.recolor.data.social.SocialInteractor;

public abstract class SocialInteractorKt {
    public static final SocialInteractor createSocialInteractor(NetworkDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // Built from the main API client and the auth interactor.
        return new SocialInteractorImpl((SocialApi) dependencies.getApiClients().getApiClient().create(SocialApi.class), dependencies.getAuthInteractor());
    }
}
