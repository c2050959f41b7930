// Stand-in for Tenjin's TenjinSDK (com.tenjin:android-sdk is not served here): opt-in, connect and
// events are taken and nothing is sent.
package com.tenjin.android;

import android.content.Context;

public class TenjinSDK {
    private static TenjinSDK instance;

    private TenjinSDK() {
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    /**
     * Unlike Tenjin's SDK, these methods record and send nothing.
     */
    public void optIn() {
    }

    public void connect() {
    }

    public void eventWithName(String name) {
    }
}
