package com.rensazo.recolor.data.social;

import unnamed.ApiServices;
import unnamed.Intrinsics;
import unnamed.NetworkDependencies;
import com.rensazo.recolor.data.social.SocialRepo;

public abstract class SocialRepoKt {
    public static final SocialRepo createSocialRepo(NetworkDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // The social service comes from the shared API clients; the auth interactor and dispatcher
        // pass straight through.
        return new SocialRepoImpl(ApiServices.socialService(dependencies.getApiClients()), dependencies.getAuthInteractor(), dependencies.getDispatcher());
    }
}
