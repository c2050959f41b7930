/*
 * Builds the moderation interactor from a moderation service created on the gallery API client
 * plus the auth interactor; the moderation repository is built from the same two inputs.
 */
package com.rensazo.recolor.data.moderation;

import kotlin.jvm.internal.Intrinsics;
import com.rensazo.recolor.domain.moderation.ModerationInteractor;
import unnamed.ApiRepoContext;

public abstract class ModerationInteractorKt {
    public static final ModerationInteractor createModerationInteractor(ApiRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new ModerationInteractorImpl((ModerationRetrofitService) dependencies.getApiContext().getGalleryApi().create(ModerationRetrofitService.class), dependencies.getAuthInteractor());
    }
}
