// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served here): a provider's
// token, made by GoogleAuthProvider or FacebookAuthProvider and passed to signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    final String providerId;
    final String token;

    AuthCredential(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }

    /** The provider's id ("google.com", "facebook.com"). */
    public String getProvider() {
        return providerId;
    }
}
