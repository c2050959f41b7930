/*
 * Builds the moderation repository from a moderation service created on the gallery API client and
 * the auth interactor, the same pair the moderation interactor receives.
 */
package com.rensazo.recolor.data.moderation;

import kotlin.jvm.internal.Intrinsics;
import com.rensazo.recolor.domain.moderation.ModerationRepo;
import unnamed.ApiRepoContext;

public abstract class ModerationRepoKt {
    public static final ModerationRepo createModerationRepo(ApiRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new ModerationRepoImpl((ModerationRetrofitService) dependencies.getApiContext().getGalleryApi().create(ModerationRetrofitService.class), dependencies.getAuthInteractor());
    }
}
