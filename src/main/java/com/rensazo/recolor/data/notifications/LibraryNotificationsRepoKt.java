package com.rensazo.recolor.data.notifications;

import com.rensazo.recolor.domain.notifications.LibraryNotificationsRepo;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ApiRepoContext;

public abstract class LibraryNotificationsRepoKt {
    public static final LibraryNotificationsRepo createLibraryNotificationsRepo(ApiRepoContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // Unlike the other network repos, this one uses the notifications client (the receipt
        // API's host) and no auth interactor; the remote config gives the API key.
        return new LibraryNotificationsRepoImpl((LibraryNotificationsRetrofitService) dependencies.getApiContext().getReceiptApi().create(LibraryNotificationsRetrofitService.class), dependencies.getRemoteConfigRepo());
    }
}
