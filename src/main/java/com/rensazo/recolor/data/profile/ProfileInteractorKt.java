/*
 * Builds the profile interactor from a profile service created on the gallery API client and the
 * auth interactor; the cast matches the service interface passed to create.
 */
package com.rensazo.recolor.data.profile;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ApiRepoContext;
import com.rensazo.recolor.domain.profile.ProfileInteractor;

public abstract class ProfileInteractorKt {
    public static final ProfileInteractor createProfileInteractor(ApiRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new ProfileInteractorImpl((ProfileRetrofitService) dependencies.getApiContext().getGalleryApi().create(ProfileRetrofitService.class), dependencies.getAuthInteractor());
    }
}
