// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth is not served here).
// Users live in memory for the life of the process: email/password sign-up then sign-in works, a
// wrong password or an unknown email fails with the exception the app catches. Tasks are real
// play-services Tasks, already complete. No network. A Google or Facebook credential signs in only when a test
// accepted its token (addCredentialForTest): nothing here answers for those providers' own sign-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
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
    private final Set<String> acceptedCredentials = new HashSet<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> passwordResetsSent = new CopyOnWriteArrayList<>();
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
            // Only empty fields are refused here; the real service also rejects a malformed email
            // address.
            if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Email and password are required."));
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."));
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

    /** No mail leaves this machine: an unknown email fails as the real one does, a known one is recorded as sent. */
    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            if (!passwords.containsKey(email)) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user for this email."));
            }
        }
        passwordResetsSent.add(email);
        return Tasks.forResult(null);
    }

    /** Test only: the emails a password reset was sent to, in order. */
    public List<String> passwordResetsSentForTest() {
        return passwordResetsSent;
    }

    /** Test only: the provider ("google.com", "facebook.com") answered this token, as its own sign-in screen would. */
    public synchronized void addCredentialForTest(String providerId, String token) {
        acceptedCredentials.add(providerId + ":" + token);
    }

    /** There is no provider to verify a token with: only a token a test accepted signs in, each its own user. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (this) {
            if (credential == null || !acceptedCredentials.contains(credential.providerId + ":" + credential.token)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The credential is malformed or has expired."));
            }
        }
        return signedIn(userFor(credential.providerId, credential.token));
    }

    private synchronized FirebaseUser userFor(String providerId, String key) {
        String id = providerId + ":" + key;
        FirebaseUser user = users.get(id);
        if (user == null) {
            // A password user's display name is its email here; the real service leaves it unset
            // until one is set.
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
        // Listeners run at once on the caller's thread; the real SDK calls them on the main
        // thread.
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
