// Stand-in for HyprMX's HyprMediate (the HyprMX SDK is not served here): there are no ads, so
// showAd() shows nothing.
package com.hyprmx.mediate;

import android.util.Log;

public class HyprMediate {
    private static final HyprMediate INSTANCE = new HyprMediate();

    public static HyprMediate getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; unlike HyprMX's SDK, no ad is shown.
     */
    public void showAd() {
        Log.i("HyprMediate", "stand-in: no ad to show");
    }
}
