package com.rensazo.recolor.app.rating;

import com.rensazo.recolor.data.prefs.Prefs;

import unnamed.AppReviewManager;
import unnamed.ColoredPicturesRepo;
import unnamed.Intrinsics;
import com.rensazo.recolor.app.rating.ReviewRepo;

public abstract class ReviewRepoKt {
    /**
     * Factory returning the review repo implementation; all three collaborators are required
     * non-null.
     */
    public static final ReviewRepo createReviewRepo(AppReviewManager reviewManager, ColoredPicturesRepo coloredPicturesRepo, Prefs prefs) {
        Intrinsics.g(reviewManager, "reviewManager");
        Intrinsics.g(coloredPicturesRepo, "coloredPicturesRepo");
        Intrinsics.g(prefs, "prefs");
        return new ReviewRepoImpl(reviewManager, coloredPicturesRepo, prefs);
    }
}
