// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth is not served here):
// the FirebaseAuth stand-in fails with it for a wrong password or an unusable credential.
package com.google.firebase.auth;

/**
 * Unlike the real class, this is no FirebaseAuthException, and its error code lives only in the
 * message.
 */
public class FirebaseAuthInvalidCredentialsException extends Exception {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
