/*
 * Builds the subscription status dialog's presenter: the given subscription status result goes in
 * first, followed by the holder's subscription repo and prefs. Both the holder and the status are
 * passed to Intrinsics.g before use.
 */
package com.rensazo.recolor.app.subscription;

import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult;

import unnamed.Intrinsics;
import unnamed.SubStatusDependencies;

public abstract class SubStatusDialogPresenterKt {
    public static final Presenter createSubStatusDialogPresenter(SubStatusDependencies createSubStatusDialogPresenter, SubscriptionStatusResult subscriptionStatus) {
        Intrinsics.g(createSubStatusDialogPresenter, "<this>");
        Intrinsics.g(subscriptionStatus, "subscriptionStatus");
        return new SubStatusDialogPresenter(subscriptionStatus, createSubStatusDialogPresenter.getSubscriptionRepo(), createSubStatusDialogPresenter.getPrefs());
    }
}
