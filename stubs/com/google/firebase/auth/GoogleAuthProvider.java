// Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth is not served here).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Keeps one token, the ID token first; the real credential holds both.
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
