package com.rensazo.recolor.data.library;

import unnamed.ApiServices;
import unnamed.Intrinsics;
import unnamed.PromotedContentDependencies;
import com.rensazo.recolor.data.library.PromotedContentRepo;

public abstract class PromotedContentRepoKt {
    public static final PromotedContentRepo createPromotedContentRepo(PromotedContentDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // The promoted content service is built from the shared API clients; the other arguments
        // pass straight through.
        return new PromotedContentRepoImpl(ApiServices.promotedContentService(dependencies.getApiClients()), dependencies.getCache(), dependencies.getDispatcher(), dependencies.getPrefs(), dependencies.getRemoteConfig());
    }
}
