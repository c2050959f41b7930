package com.rensazo.recolor.data.notifications;

import unnamed.Intrinsics;
import unnamed.LibraryNotificationsApi;
import com.rensazo.recolor.data.notifications.LibraryNotificationsRepo;
import unnamed.NetworkDependencies;

public abstract class LibraryNotificationsRepoKt {
    public static final LibraryNotificationsRepo createLibraryNotificationsRepo(NetworkDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // Unlike the other network repos, this one uses the notifications client and no auth
        // interactor.
        return new LibraryNotificationsRepoImpl((LibraryNotificationsApi) dependencies.getApiClients().getNotificationsClient().create(LibraryNotificationsApi.class), dependencies.getNotificationPrefs());
    }
}
