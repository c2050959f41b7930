// Stand-in for AppLovin MAX's MaxReward (applovin-sdk is not served here): the reward of a
// rewarded ad; the app calls nothing on it.
package com.applovin.mediation;

/**
 * Declares no methods; AppLovin's MaxReward has getLabel and getAmount.
 */
public interface MaxReward {
}
