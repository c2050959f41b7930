// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served here): a signed-in user
// of the in-memory FirebaseAuth stand-in, with a random uid and a local ID token.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseUser {
    /** The uid of each ID token issued here, as the real service's token verification gives it. */
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    private final String uid = UUID.randomUUID().toString().replace("-", "");
    private final String displayName;
    private final List<UserInfo> providerData;
    private GetTokenResult token;

    FirebaseUser(final String providerId, String displayName) {
        this.displayName = displayName;
        this.providerData = Collections.<UserInfo>singletonList(new UserInfo() {
            @Override
            public String getProviderId() {
                return providerId;
            }
        });
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Users of the stand-in have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    /** A token lasts an hour; forceRefresh or an expired token gives a new one. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        if (forceRefresh || token == null || token.getExpirationTimestamp() <= now) {
            // The token is a random UUID, not a signed JWT as the real service issues, so only
            // uidOfIdToken can name its user.
            token = new GetTokenResult(UUID.randomUUID().toString(), now, now + 3600);
            ISSUED.put(token.getToken(), uid);
        }
        return Tasks.forResult(token);
    }

    /** The user an ID token issued here belongs to (what a back end verifying it learns), or null. */
    public static String uidOfIdToken(String idToken) {
        return idToken == null ? null : ISSUED.get(idToken);
    }

    /** The older name of getIdToken, still called by the Java version of the app. */
    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        return getIdToken(forceRefresh);
    }
}
