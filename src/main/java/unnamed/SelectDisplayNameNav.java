/*
 * Navigation event carrying a required display name and an optional profile picture URI, with
 * value equality over both.
 */
package unnamed;

import android.net.Uri;

public final class SelectDisplayNameNav extends NavigationEvent {
	private final String displayName;
	private final Uri profilePictureUri;

	/**
	 * Only displayName is null-checked; profilePictureUri may be null.
	 */
	public SelectDisplayNameNav(String displayName, Uri profilePictureUri) {
		super(null);
		Intrinsics.checkNotNullParameter(displayName, "displayName");
		this.displayName = displayName;
		this.profilePictureUri = profilePictureUri;
	}

	public final String getDisplayName() {
		return this.displayName;
	}

	public final Uri getProfilePictureUri() {
		return this.profilePictureUri;
	}

	/**
	 * Intrinsics.areEqual treats two null URIs as equal, which matches the 0 hash they both get.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof SelectDisplayNameNav)) {
			return false;
		}

		SelectDisplayNameNav that = (SelectDisplayNameNav) other;
		if (!Intrinsics.areEqual(this.displayName, that.displayName)) {
			return false;
		} else if (!Intrinsics.areEqual(this.profilePictureUri, that.profilePictureUri)) {
			return false;
		}

		else return true;
	}

	/**
	 * Combines as nameHash * 31 + uriHash, using 0 for a null URI. For example, name a (hash 97)
	 * with no URI gives 97 * 31 = 3007.
	 */
	@Override
	public int hashCode() {
		int displayNameHash = this.displayName.hashCode();
		Uri uri = this.profilePictureUri;
		int uriHash;
		if (uri == null) {
			uriHash = 0;
		} else {
			uriHash = uri.hashCode();
		}

		return displayNameHash * 31 + uriHash;
	}

	@Override
	public String toString() {
		return "SelectDisplayNameNav(displayName=" + this.displayName + ", profilePictureUri=" + this.profilePictureUri + ")";
	}
}
