package com.rensazo.recolor.data.moderation;

import unnamed.Intrinsics;
import unnamed.ModerationApi;
import com.rensazo.recolor.data.moderation.ModerationRepo;
import unnamed.NetworkDependencies;

public abstract class ModerationRepoKt {
    public static final ModerationRepo createModerationRepo(NetworkDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // Built the same way as the moderation interactor, from the main API client.
        return new ModerationRepoImpl((ModerationApi) dependencies.getApiClients().getApiClient().create(ModerationApi.class), dependencies.getAuthInteractor());
    }
}
