// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth is not served here).
// Users live in memory for the life of the process: email/password sign-up then sign-in works, a
// wrong password or an unknown email fails with the exception the app catches. Tasks are real
// play-services Tasks, already complete. No network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Like the real one, the listener hears the current state at once, then every change. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Email and password are required."));
            }
            if (passwords.containsKey(email)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use."));
            }
            passwords.put(email, password);
        }
        return signedIn(userFor("password", email));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            String stored = passwords.get(email);
            if (stored == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user for this email."));
            }
            if (!stored.equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."));
            }
        }
        return signedIn(userFor("password", email));
    }

    /** No mail leaves this machine: an unknown email fails as the real one does, a known one succeeds. */
    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            if (!passwords.containsKey(email)) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user for this email."));
            }
        }
        return Tasks.forResult(null);
    }

    /** There is no provider to verify a token with: any non-empty token signs in its own user. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The credential is empty."));
        }
        return signedIn(userFor(credential.providerId, credential.token));
    }

    private synchronized FirebaseUser userFor(String providerId, String key) {
        String id = providerId + ":" + key;
        FirebaseUser user = users.get(id);
        if (user == null) {
            user = new FirebaseUser(providerId, "password".equals(providerId) ? key : null);
            users.put(id, user);
        }
        return user;
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
