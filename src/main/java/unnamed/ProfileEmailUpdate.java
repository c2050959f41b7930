/*
 * Profile update carrying a new email and an optional profile picture URI, compared by value.
 */
package unnamed;

import android.net.Uri;

public final class ProfileEmailUpdate extends ProfileUpdate {
    private final String email;
    private final Uri profilePictureUri;

    public ProfileEmailUpdate(String email, Uri profilePictureUri) {
        super(null);
        this.email = email;
        this.profilePictureUri = profilePictureUri;
    }

    public final String getEmail() {
        return this.email;
    }

    public final Uri getProfilePictureUri() {
        return this.profilePictureUri;
    }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ProfileEmailUpdate)) return false;
    ProfileEmailUpdate eu = (ProfileEmailUpdate) other;
    // Intrinsics.areEqual treats two nulls as equal, so both fields compare safely when null.
    if (!Intrinsics.areEqual(this.email, eu.email)) return false;
    return Intrinsics.areEqual(this.profilePictureUri, eu.profilePictureUri);
  }

    public int hashCode() {
      // Email hash times 31 plus the URI hash, or 0 for no URI: email hash 10 and no URI give 310.
      var emailHash = this.email.hashCode() * 31;
      var uri = this.profilePictureUri;
      int result = (emailHash + (uri == null ? 0 : uri.hashCode()));
        return result;
    }

  public String toString() {
    return "SelectEmailNav(email=" + this.email + ", profilePictureUri=" + this.profilePictureUri + ')';
  }

}
