/*
 * Builds the notify-me dialog's presenter for one notification type, taking the notification repo,
 * prefs and tracker from the dependency holder and adding the dispatcher returned by
 * DispatcherProvider.main(); the type is passed through unchanged.
 */
package com.rensazo.recolor.app.notifyme;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.DispatcherProvider;
import unnamed.Intrinsics;
import unnamed.NotifyMeDependencies;

public abstract class NotifyMeDialogPresenterKt {
    public static final Presenter createNotifyMeDialogPresenter(NotifyMeDependencies createNotifyMeDialogPresenter, NotificationType notificationType) {
        Intrinsics.g(createNotifyMeDialogPresenter, "<this>");
        Intrinsics.g(notificationType, "notificationType");
        return new NotifyMeDialogPresenter(createNotifyMeDialogPresenter.getNotificationRepo(), createNotifyMeDialogPresenter.getPrefs(), createNotifyMeDialogPresenter.getTracker(), DispatcherProvider.main(), notificationType);
    }
}
