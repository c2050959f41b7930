// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth is not served here):
// the FirebaseAuth stand-in fails with it for an email that is already taken.
package com.google.firebase.auth;

/**
 * Unlike the real class, this is no FirebaseAuthException, and its error code lives only in the
 * message.
 */
public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
