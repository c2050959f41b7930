// Stand-in for AppLovin MAX's AppLovinSdk (com.applovin:applovin-sdk is not served here):
// initialising records the configuration and does nothing else; no network.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    /** Called once initialisation is done; the app passes null. */
    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private volatile AppLovinSdkInitializationConfiguration configuration;

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        this.configuration = configuration;
        // Calls back at once on the caller's thread; the real SDK initialises in the background
        // first.
        if (listener != null) {
            listener.onSdkInitialized();
        }
    }

    /** There is no mediation to debug: it only logs. */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "stand-in: no mediation debugger (no ad networks)");
    }
}
