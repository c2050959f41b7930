// Stand-in for Tenjin's TenjinSDK (com.tenjin:android-sdk is not served here): opt-in and connect
// and the events logged are recorded in memory; nothing is sent.
package com.tenjin.android;

import android.content.Context;

public class TenjinSDK {
    private static TenjinSDK instance;

    private final String apiKey;
    private volatile boolean optedIn;
    private volatile boolean connected;
    private final java.util.List<String> events = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void optIn() {
        optedIn = true;
    }

    public void connect() {
        connected = true;
    }

    public void eventWithName(String name) {
        events.add(name);
    }

    /** For tests: the event names logged so far, oldest first. */
    public java.util.List<String> getLoggedEvents() {
        return new java.util.ArrayList<>(events);
    }
}
