/*
 * Creates the retention metrics repository from three database query sets, for ad views,
 * interstitial ad views and shares, plus the remote config and the prefs.
 */
package com.rensazo.recolor.data.retention;

import com.rensazo.recolor.data.prefs.Prefs;

import unnamed.AppDatabase;
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo;
import kotlin.jvm.internal.Intrinsics;

public abstract class RetentionMetricsRepoKt {
    public static final RetentionMetricsRepo createRetentionMetricsRepo(AppDatabase database, RemoteConfigRepo remoteConfig, Prefs prefs) {
        // A null argument throws a NullPointerException naming it before any query set is read
        // from the database.
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(prefs, "eventPrefs");
        return new RetentionMetricsRepoImpl(database.getAdViewEntityQueries(), database.getInterstitialAdViewEntityQueries(), database.getShareEntityQueries(), remoteConfig, prefs);
    }
}
