package com.rensazo.recolor.data.social;

import com.rensazo.recolor.domain.social.SocialRepo;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ApiRepoContext;

public abstract class SocialRepoKt {
    public static final SocialRepo createSocialRepo(ApiRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // The social service comes from the gallery API; the auth interactor and the event prefs
        // pass straight through.
        return new SocialRepoImpl((SocialRetrofitService) dependencies.getApiContext().getGalleryApi().create(SocialRetrofitService.class), dependencies.getAuthInteractor(), dependencies.getEventPrefs());
    }
}
