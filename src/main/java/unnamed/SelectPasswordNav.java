/*
 * Navigation value carrying a password and an optional profile picture Uri, compared, hashed and
 * printed by both fields.
 */
package unnamed;

import android.net.Uri;

public final class SelectPasswordNav extends Nav {
    private final String password;
    private final Uri profilePictureUri;

    /**
     * password must be non-null; uri may be null.
     */
    public SelectPasswordNav(String password, Uri uri) {
        super(null);
        Intrinsics.checkNotNullParameter(password, "password");
        this.password = password;
        this.profilePictureUri = uri;
    }

    public final String getPassword() {
        return this.password;
    }

    public final Uri getProfilePictureUri() {
        return this.profilePictureUri;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SelectPasswordNav)) {
                return false;
            }
            SelectPasswordNav selectPasswordNav = (SelectPasswordNav) other;
            // Intrinsics.areEqual treats two nulls as equal, so two navs with the same password
            // and no picture are equal.
            if (!Intrinsics.areEqual(this.password, selectPasswordNav.password) || !Intrinsics.areEqual(this.profilePictureUri, selectPasswordNav.profilePictureUri)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the password's hash plus the uri's hash, with null counting as 0;
        // for example, a null uri gives exactly password.hashCode() * 31.
        int hashCode = this.password.hashCode() * 31;
        Uri uri = this.profilePictureUri;
        return hashCode + (uri == null ? 0 : uri.hashCode());
    }

    @Override
    public String toString() {
        return "SelectPasswordNav(password=" + this.password + ", profilePictureUri=" + this.profilePictureUri + ')';
    }
}
