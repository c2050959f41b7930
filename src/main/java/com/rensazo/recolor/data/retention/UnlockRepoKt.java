package com.rensazo.recolor.data.retention;

import unnamed.Intrinsics;
import unnamed.UnlockDependencies;
import com.rensazo.recolor.data.retention.UnlockMetricsRepo;
import com.rensazo.recolor.data.retention.UnlockRepo;

public abstract class UnlockRepoKt {
    public static final UnlockRepo createUnlockRepo(UnlockDependencies dependencies, UnlockMetricsRepo metrics) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        // Shares the unlock table with the metrics repo, which is passed in separately.
        return new UnlockRepoImpl(dependencies.getDatabase().getUnlockDb(), dependencies.getPrefs(), metrics);
    }
}
