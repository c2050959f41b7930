// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (firebase-config is not served
// here): holds the config settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
