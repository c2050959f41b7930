/*
 * Holds four shared service handles (Firebase authentication, Firebase analytics, a preferences
 * store and an API context) so they can be passed around as one object. The constructor rejects
 * any null argument with a NullPointerException naming that parameter. After that the fields never
 * change, and each getter returns the exact instance it was given.
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.rensazo.recolor.data.ApiContext;
import com.rensazo.recolor.data.prefs.Prefs;

import java.util.Objects;

public final class AppServices {
    
    private final  FirebaseAuth firebaseAuth;
    
    private final  FirebaseAnalytics firebaseAnalytics;
    
    private final  Prefs settingsPrefs;
    
    private final  ApiContext apiContext;

    public AppServices( FirebaseAuth firebase,  FirebaseAnalytics firebaseAnalytics,  Prefs settingsPrefs,  ApiContext apiContext) {
        super();
        // All four checks run before any field is assigned, so a failed check leaves no partly
        // built object.
        Objects.requireNonNull(firebase, "firebase");
        Objects.requireNonNull(firebaseAnalytics, "firebaseAnalytics");
        Objects.requireNonNull(settingsPrefs, "settingsPrefs");
        Objects.requireNonNull(apiContext, "apiContext");
        this.firebaseAuth = firebase;
        this.firebaseAnalytics = firebaseAnalytics;
        this.settingsPrefs = settingsPrefs;
        this.apiContext = apiContext;
    }

    public final ApiContext getApiContext() {
        return this.apiContext;
    }

    public final FirebaseAuth getFirebaseAuth() {
        return this.firebaseAuth;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return this.firebaseAnalytics;
    }

    public final Prefs getSettingsPrefs() {
        return this.settingsPrefs;
    }
}
