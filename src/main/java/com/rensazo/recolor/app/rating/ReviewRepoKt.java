/*
 * Creates the review repo by wrapping a Play Core ReviewManager, the colored pictures repo and the
 * prefs in a new ReviewRepoImpl.
 */
package com.rensazo.recolor.app.rating;

import com.rensazo.recolor.data.prefs.Prefs;

import com.google.android.play.core.review.ReviewManager;
import unnamed.ColoredPicturesRepo;
import kotlin.jvm.internal.Intrinsics;
import com.rensazo.recolor.app.rating.ReviewRepo;

public abstract class ReviewRepoKt {
    public static final ReviewRepo createReviewRepo(ReviewManager reviewManager, ColoredPicturesRepo coloredPicturesRepo, Prefs prefs) {
        // Each argument is checked before construction, so a null one throws with the parameter's
        // name instead of reaching the repo.
        Intrinsics.checkNotNullParameter(reviewManager, "reviewManager");
        Intrinsics.checkNotNullParameter(coloredPicturesRepo, "coloredPicturesRepo");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        return new ReviewRepoImpl(reviewManager, coloredPicturesRepo, prefs);
    }
}
