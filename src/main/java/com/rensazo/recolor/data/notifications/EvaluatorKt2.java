/*
 * Creates the evaluator from five app dependencies: the user id, the retention repo, the colored
 * pictures repo, the billing repo and the auth interactor.
 */
package com.rensazo.recolor.data.notifications;

import unnamed.AppDependencies;
import unnamed.Evaluator;
import unnamed.Intrinsics;

public abstract class EvaluatorKt2 {
    public static final Evaluator createEvaluator(AppDependencies deps) {
        Intrinsics.checkNotNullParameter(deps, "<this>");
        return new EvaluatorImpl(deps.getUserId(), deps.getRetentionRepo(), deps.getColoredPicturesRepo(), deps.getInAppBillingRepo(), deps.getAuthInteractor());
    }
}
