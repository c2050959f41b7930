// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config is not
// served here): developer mode is off.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public boolean isDeveloperModeEnabled() {
        return false;
    }
}
