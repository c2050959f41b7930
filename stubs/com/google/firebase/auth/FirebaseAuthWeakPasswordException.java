// Stand-in for Firebase Auth's FirebaseAuthWeakPasswordException (firebase-auth is not served here): a new
// account's password shorter than six characters, as the real service refuses it.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String code, String message) {
        super(code, message);
    }
}
