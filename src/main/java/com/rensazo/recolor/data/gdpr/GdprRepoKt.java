package com.rensazo.recolor.data.gdpr;

import com.rensazo.recolor.data.gdpr.GdprRepo;
import unnamed.Intrinsics;
import unnamed.UserDependencies;

public abstract class GdprRepoKt {
    /**
     * Wires the GDPR repo to its prefs and client, both taken from the user dependencies.
     */
    public static final GdprRepo createGdprRepo(UserDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new GdprRepoImpl(dependencies.getGdprPrefs(), dependencies.getGdprClient());
    }
}
