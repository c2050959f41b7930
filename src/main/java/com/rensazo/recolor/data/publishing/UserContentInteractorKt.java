package com.rensazo.recolor.data.publishing;

import unnamed.ApiServices;
import unnamed.Intrinsics;
import unnamed.UserContentDependencies;
import com.rensazo.recolor.data.publishing.UserContentInteractor;

public abstract class UserContentInteractorKt {
    public static final UserContentInteractor createUserContentInteractor(UserContentDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // The user content and content upload services share one set of API clients.
        return new UserContentInteractorImpl(ApiServices.userContentService(dependencies.getApiClients()), ApiServices.contentUploadService(dependencies.getApiClients()), dependencies.getAuthInteractor(), dependencies.getDispatcher(), dependencies.getLogger());
    }
}
