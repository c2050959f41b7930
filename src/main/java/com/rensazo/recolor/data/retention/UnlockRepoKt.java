/*
 * Creates the unlock repository from the context's picture unlock query set and billing repo, plus
 * an unlock metrics repository passed in by the caller, so the metrics repository must be created
 * first.
 */
package com.rensazo.recolor.data.retention;

import kotlin.jvm.internal.Intrinsics;
import unnamed.UnlockRepoContext;
import com.rensazo.recolor.data.retention.UnlockMetricsRepo;
import com.rensazo.recolor.data.retention.UnlockRepo;

public abstract class UnlockRepoKt {
    public static final UnlockRepo createUnlockRepo(UnlockRepoContext dependencies, UnlockMetricsRepo metrics) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        return new UnlockRepoImpl(dependencies.getDatabase().getPictureUnlockEntityQueries(), dependencies.getBillingRepo(), metrics);
    }
}
