/*
 * Builds the silo repository from a silo service created on the gallery API client and the auth
 * interactor, following the same pattern as the moderation, profile and social factories.
 */
package com.rensazo.recolor.data.silo;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ApiRepoContext;
import com.rensazo.recolor.domain.silo.SiloRepo;

public abstract class SiloRepoKt {
    public static final SiloRepo createSiloRepo(ApiRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new SiloRepoImpl((SiloRetrofitService) dependencies.getApiContext().getGalleryApi().create(SiloRetrofitService.class), dependencies.getAuthInteractor());
    }
}
