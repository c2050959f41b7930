/*
 * Holds a gallery user's profile. fromJson builds it from a JSON object, a few setters and the add
 * methods let the app change it locally, and getValuesForUserUpdate turns the editable fields back
 * into JSON. getValuesForNewUser needs no instance: it builds the first record for a new account
 * from a display name, an optional picture id and the device locale. The optional userStyle links
 * to ProfileTheme both ways, through ProfileTheme.fromJson and toJson.
 */
package com.rensazo.recolor.library.firebase;

import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensazo.recolor.util.JsonHelpers;

import java.util.Locale;

public class GalleryUser {
	private String userDisplayName;
	private String userDescription;
	private long userFollowerCount;
	private long userFollowingCount;
	private String userProfilePicture;
	private long userPublishedCount;
	private long userPublishedTotalLikes;
	private ProfileTheme userStyle;

	public String getUserDisplayName() {
		return userDisplayName;
	}

	public String getUserDescription() {
		return userDescription;
	}

	public long getUserFollowerCount() {
		return userFollowerCount;
	}

	public long getUserFollowingCount() {
		return userFollowingCount;
	}

	public long getUserPublishedCount() {
		return userPublishedCount;
	}

	public String getUserProfilePicture() {
		return userProfilePicture;
	}

	public long getUserPublishedTotalLikes() {
		return userPublishedTotalLikes;
	}

	public ProfileTheme getUserStyle() {
		return userStyle;
	}

	public void setUserDisplayName(String displayName) {
		this.userDisplayName = displayName;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	public void setUserStyle(ProfileTheme theme) {
		this.userStyle = theme;
	}

	/**
	 * Adds a signed change to the following count and clamps it at zero, so an unfollow applied to
	 * a count of 0 stays 0 instead of becoming -1.
	 */
	public void addFollowing(int addValue) {
		this.userFollowingCount += addValue;

		if (this.userFollowingCount < 0) {
			this.userFollowingCount = 0;
		}
	}

	/**
	 * Clamps the published count the same way: a count of 1 plus -2 gives -1, which is reset to 0.
	 */
	public void addPublishedItem(int addValue) {
		this.userPublishedCount += addValue;

		if (this.userPublishedCount < 0) {
			this.userPublishedCount = 0;
		}
	}

	/**
	 * Passes the stored picture value to the shared Manager instance, which does the actual
	 * loading into the view.
	 */
	public void loadProfilePictureTo(ImageView imgView) {
		Manager.getInstance().loadProfilePictureRounded(userProfilePicture, imgView);
	}

	public static JsonObject getValuesForNewUser(String displayName, String profilePicUID) {
		String locale;

		String country = Locale.getDefault().getCountry();

		// The result is the language alone or language_COUNTRY: language "en" with country "us"
		// gives "en_US". Only the country part is upper-cased.
		locale = Locale.getDefault().getLanguage();

		if (country != null && !country.isEmpty()) {
			locale += "_" + country.toUpperCase();
		}

		JsonObject json = new JsonObject();
		json.addProperty("userDisplayName", displayName);

		if (profilePicUID != null) {
			json.addProperty("userProfilePicture", profilePicUID);
		}

		json.addProperty("userLocale", locale);

		return json;
	}

	public JsonObject getValuesForUserUpdate() {
		JsonObject json = new JsonObject();

		if (userDisplayName != null) {
			json.addProperty("userDisplayName", userDisplayName);
		}

		// The description is always written, and Gson stores a null value as JSON null, while a
		// null display name is left out of the update entirely.
		json.addProperty("userDescription", userDescription);

		if (userStyle != null) {
			json.add("userStyle", userStyle.toJson());
		} else {
			// A missing style is sent as an explicit JSON null, which fromJson reads back as no
			// style.
			json.add("userStyle", null);
		}

		return json;
	}

	public static GalleryUser fromJson(JsonObject json) {
		GalleryUser cachedUser = null;

		try {
			cachedUser = new GalleryUser();
			cachedUser.userDisplayName = JsonHelpers.getAsString(json, "userDisplayName");
			cachedUser.userDescription = JsonHelpers.getAsString(json, "userDescription");
			cachedUser.userFollowerCount = JsonHelpers.getAsLong(json, "userFollowerCount");
			cachedUser.userFollowingCount = JsonHelpers.getAsLong(json, "userFollowingCount");
			cachedUser.userProfilePicture = JsonHelpers.getAsString(json, "userProfilePicture");
			cachedUser.userPublishedCount = JsonHelpers.getAsLong(json, "userPublishedCount");
			cachedUser.userPublishedTotalLikes = JsonHelpers.getAsLong(json, "userPublishedTotalLikes");

			// When likeCount is present, it overrides the userPublishedTotalLikes value read just
			// above.
			if (json.has("likeCount")) {
				cachedUser.userPublishedTotalLikes = JsonHelpers.getAsLong(json, "likeCount");
			}

			if (json.has("userStyle")) {
				JsonElement elem = json.get("userStyle");

				// An explicit null userStyle is skipped. ProfileTheme.fromJson also returns null
				// for a malformed theme, so userStyle can still be null afterwards.
				if (!elem.isJsonNull()) {
					cachedUser.userStyle = ProfileTheme.fromJson(elem.getAsJsonObject());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			cachedUser = null;
		}

		return cachedUser;
	}
}
