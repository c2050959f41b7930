// Stand-in for AppLovin MAX's MaxAd (applovin-sdk is not served here): an ad handed to listeners;
// the app calls nothing on it.
package com.applovin.mediation;

/**
 * Declares no methods; AppLovin's MaxAd has getters such as getAdUnitId.
 */
public interface MaxAd {
}
