/*
 * Creates the unlock metrics repository on the database's picture unlock query set, the same query
 * set the unlock repository reads.
 */
package com.rensazo.recolor.data.retention;

import unnamed.AppDatabase;
import kotlin.jvm.internal.Intrinsics;
import com.rensazo.recolor.data.retention.UnlockMetricsRepo;

public abstract class UnlockMetricsRepoKt {
    public static final UnlockMetricsRepo createUnlockMetricsRepo(AppDatabase database) {
        Intrinsics.checkNotNullParameter(database, "<this>");
        return new UnlockMetricsRepoImpl(database.getPictureUnlockEntityQueries());
    }
}
