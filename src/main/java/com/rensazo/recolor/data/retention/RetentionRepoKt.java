/*
 * Creates the retention repository from the prefs, the event logger, the billing repo, the remote
 * config and the retention metrics repository, in that constructor order, which differs from the
 * parameter order.
 */
package com.rensazo.recolor.data.retention;

import com.rensazo.recolor.data.prefs.Prefs;

import unnamed.AppDatabase;
import com.rensazo.recolor.domain.analytics.Event;
import com.rensazo.recolor.domain.analytics.EventLogger;
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo;
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo;
import kotlin.jvm.internal.Intrinsics;
import com.rensazo.recolor.data.retention.RetentionRepo;

public abstract class RetentionRepoKt {
    public static final RetentionRepo createRetentionRepo(AppDatabase database, Prefs prefs, RemoteConfigRepo remoteConfig, EventLogger<Event> logger, InAppBillingRepo inAppBillingRepo, RetentionMetricsRepo callback) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(prefs, "eventPrefs");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(inAppBillingRepo, "inAppBillingRepo");
        Intrinsics.checkNotNullParameter(callback, "metrics");
        // The constructor takes the prefs first and the metrics repository last, and arguments are
        // matched only by position, so keep this order if either parameter list changes.
        return new RetentionRepoImpl(prefs, logger, inAppBillingRepo, remoteConfig, callback);
    }
}
