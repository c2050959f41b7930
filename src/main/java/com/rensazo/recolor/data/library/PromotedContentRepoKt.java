package com.rensazo.recolor.data.library;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PromotedContentRepoContext;

public abstract class PromotedContentRepoKt {
    public static final PromotedContentRepo createPromotedContentRepo(PromotedContentRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // The promoted content service is built from the library API; the other arguments pass
        // straight through.
        return new PromotedContentRepoImpl((PromotedContentRetrofitService) dependencies.getApiContext().getLibraryApi().create(PromotedContentRetrofitService.class), dependencies.getRemoteConfigRepo(), dependencies.getBillingRepo(), dependencies.getEventPrefs(), dependencies.getSettingsRepo());
    }
}
