package com.rensazo.recolor.data.silo;

import unnamed.Intrinsics;
import unnamed.NetworkDependencies;
import unnamed.SiloApi;
import com.rensazo.recolor.data.silo.SiloRepo;

public abstract class SiloRepoKt {
    public static final SiloRepo createSiloRepo(NetworkDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // Built from the main API client and the auth interactor.
        return new SiloRepoImpl((SiloApi) dependencies.getApiClients().getApiClient().create(SiloApi.class), dependencies.getAuthInteractor());
    }
}
