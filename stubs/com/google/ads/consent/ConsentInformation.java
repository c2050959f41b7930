// Stand-in for Google's Consent SDK ConsentInformation (com.google.android.ads.consent:
// consent-library is not served here). There is no consent server: an update always succeeds with
// status UNKNOWN, and the ad providers are those a test set (none by default).
package com.google.ads.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();
    private static final List<AdProvider> providers = new ArrayList<>();

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    /** For tests only: the ad providers every update reports from now on. */
    public static synchronized void setAdProvidersForTest(List<AdProvider> adProviders) {
        providers.clear();
        providers.addAll(adProviders);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // The publisher ids are ignored.
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public List<AdProvider> getAdProviders() {
        synchronized (ConsentInformation.class) {
            return new ArrayList<>(providers);
        }
    }
}
