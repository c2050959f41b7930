package com.rensazo.recolor.data.retention;

import com.rensazo.recolor.data.prefs.Prefs;

import unnamed.AppDatabase;
import unnamed.Callback;
import unnamed.InAppBillingRepo;
import unnamed.Intrinsics;
import unnamed.Logger;
import unnamed.RemoteConfig;
import com.rensazo.recolor.data.retention.RetentionRepo;

public abstract class RetentionRepoKt {
    /**
     * Receives the database and checks it for null, but passes no table from it to the repo.
     */
    public static final RetentionRepo createRetentionRepo(AppDatabase database, Prefs prefs, RemoteConfig remoteConfig, Logger logger, InAppBillingRepo inAppBillingRepo, Callback callback) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(prefs, "eventPrefs");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(inAppBillingRepo, "inAppBillingRepo");
        // The callback is reported as "metrics" in the null-check message.
        Intrinsics.checkNotNullParameter(callback, "metrics");
        // The constructor order differs from this method's parameter order; keep both in step.
        return new RetentionRepoImpl(prefs, logger, inAppBillingRepo, remoteConfig, callback);
    }
}
