package com.rensazo.recolor.data.moderation;

import unnamed.Intrinsics;
import unnamed.ModerationApi;
import com.rensazo.recolor.data.moderation.ModerationInteractor;
import unnamed.NetworkDependencies;

public abstract class ModerationInteractorKt {
    public static final ModerationInteractor createModerationInteractor(NetworkDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // Uses the main API client, not the notifications client, and the auth interactor.
        return new ModerationInteractorImpl((ModerationApi) dependencies.getApiClients().getApiClient().create(ModerationApi.class), dependencies.getAuthInteractor());
    }
}
