// Stand-in for Firebase Auth's GetTokenResult (firebase-auth is not served here): an ID token
// with its issue and expiry times in seconds.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;
    private final long issuedAt;
    private final long expiresAt;

    GetTokenResult(String token, long issuedAt, long expiresAt) {
        this.token = token;
        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public long getIssuedAtTimestamp() {
        return issuedAt;
    }

    public long getExpirationTimestamp() {
        return expiresAt;
    }
}
