/*
 * Holds one timeline record read from a JSON object. fromJson copies nine named properties into
 * private fields, and the getters expose them read-only because no setters exist. If parsing
 * throws, the stack trace is printed and the whole result becomes null, so callers get either a
 * fully filled entry or nothing. The TYPE_ constants are string values declared next to entryType,
 * but the parser does not check entryType against them.
 */
package com.rensazo.recolor.library.firebase;

import com.google.gson.JsonObject;
import com.rensazo.recolor.util.JsonHelpers;

public class GalleryTimelineEntry {
	public static final String TYPE_WARNING = "kTimelineTypeWarning";
	public static final String TYPE_FOLLOWED = "kTimelineTypeFollowed";
	public static final String TYPE_COMMENT = "kTimelineTypeComment";
	public static final String TYPE_MENTIONED = "kTimelineTypeMentioned";
	public static final String TYPE_LIKED = "kTimelineTypeLiked";

	private String entryFromDisplayName;

	private String entryFromProfilePicture;

	private String entryFromUID;

	private String entryMessage;

	private String entryTargetPostID;

	private String entryTargetPostThumb;

	private String entryTargetPostAuthorUID;

	private String entryType;

	private long entryTimestamp;

	public String getEntryFromDisplayName() {
		return entryFromDisplayName;
	}

	public String getEntryFromProfilePicture() {
		return entryFromProfilePicture;
	}

	public String getEntryFromUID() {
		return entryFromUID;
	}

	public String getEntryMessage() {
		return entryMessage;
	}

	public String getEntryTargetPostID() {
		return entryTargetPostID;
	}

	public String getEntryTargetPostThumb() {
		return entryTargetPostThumb;
	}

	public String getEntryTargetPostAuthorUID() {
		return entryTargetPostAuthorUID;
	}

	public String getEntryType() {
		return entryType;
	}

	public long getEntryTimestamp() {
		return entryTimestamp;
	}

	/**
	 * Returns null rather than a partly filled object. The entry is created before any field is
	 * read, so the catch block must reset it or a failure halfway would hand back a half-built
	 * entry.
	 */
	public static GalleryTimelineEntry fromJson(JsonObject json) {
		GalleryTimelineEntry entry = null;

		try {
			entry = new GalleryTimelineEntry();

			entry.entryFromDisplayName = JsonHelpers.getAsString(json, "entryFromDisplayName");
			entry.entryFromProfilePicture = JsonHelpers.getAsString(json, "entryFromProfilePicture");
			entry.entryFromUID = JsonHelpers.getAsString(json, "entryFromUID");
			entry.entryMessage = JsonHelpers.getAsString(json, "entryMessage");
			entry.entryTargetPostID = JsonHelpers.getAsString(json, "entryTargetPostID");
			entry.entryTargetPostThumb = JsonHelpers.getAsString(json, "entryTargetPostThumb");
			entry.entryTargetPostAuthorUID = JsonHelpers.getAsString(json, "entryTargetPostAuthorUID");
			entry.entryType = JsonHelpers.getAsString(json, "entryType");
			// The timestamp is read last, so a failure here still discards all the strings already
			// copied above.
			entry.entryTimestamp = JsonHelpers.getAsLong(json, "entryTimestamp");
		} catch (Exception ex) {
			ex.printStackTrace();
			entry = null;
		}

		return entry;
	}
}
