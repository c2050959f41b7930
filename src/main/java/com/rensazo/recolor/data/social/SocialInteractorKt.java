/*
 * Builds the social interactor from a social service created on the gallery API client and the
 * auth interactor; the social repository uses the same service type plus the event prefs.
 */
package com.rensazo.recolor.data.social;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ApiRepoContext;
import com.rensazo.recolor.domain.social.SocialInteractor;

public abstract class SocialInteractorKt {
    public static final SocialInteractor createSocialInteractor(ApiRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new SocialInteractorImpl((SocialRetrofitService) dependencies.getApiContext().getGalleryApi().create(SocialRetrofitService.class), dependencies.getAuthInteractor());
    }
}
