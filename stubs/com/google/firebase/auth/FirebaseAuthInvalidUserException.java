// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (firebase-auth is not served here):
// the FirebaseAuth stand-in fails with it for an email that no user has.
package com.google.firebase.auth;

/**
 * Unlike the real class, this is no FirebaseAuthException, and its error code lives only in the
 * message.
 */
public class FirebaseAuthInvalidUserException extends Exception {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
