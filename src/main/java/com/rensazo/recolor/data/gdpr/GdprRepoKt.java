package com.rensazo.recolor.data.gdpr;

import com.rensazo.recolor.data.gdpr.GdprRepo;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProfileSettingsContext;

public abstract class GdprRepoKt {
    /**
     * Wires the GDPR repo to its prefs and client, both taken from the profile settings context.
     */
    public static final GdprRepo createGdprRepo(ProfileSettingsContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new GdprRepoImpl(dependencies.getBillingRepo(), dependencies.getEventPrefs());
    }
}
