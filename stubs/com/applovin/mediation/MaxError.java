// Stand-in for AppLovin MAX's MaxError (applovin-sdk is not served here): why a load or display
// failed; the app calls nothing on it.
package com.applovin.mediation;

/**
 * Declares no methods; AppLovin's MaxError has getCode and getMessage.
 */
public interface MaxError {
}
