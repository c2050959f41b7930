/*
 * Holds one gallery post as read from a JSON record: the author's display name, profile picture
 * and UID, the art URL, the like count, the timestamp, a library item string and a comment count.
 * fromJson builds an instance from a Gson JsonObject using key names identical to the field names.
 * The setters let callers change fields afterwards, and toString lists every field for logging.
 */
package com.rensazo.recolor.library.firebase;

import com.google.gson.JsonObject;
import com.rensazo.recolor.util.JsonHelpers;

public class GalleryPost {

    private String entryAuthorDisplayName;
    private String entryAuthorProfilePicture;
    private String entryAuthorUID;
    private String entryGalleryArtURL;
    /**
     * The like count, the timestamp and the comment count are longs, read with
     * JsonHelpers.getAsLong.
     */
    private long entryGalleryLikeCount;
    private long entryGalleryTimestamp;
    /**
     * Kept as a raw String; nothing in this class parses it into a library item.
     */
    private String entryLibraryItem;
    private long commentCount;

    /**
     * Joins each field as name: value, separated by commas, in declaration order.
     */
    @Override
    public String toString() {
        return "entryAuthorDisplayName: " + entryAuthorDisplayName + "," +
               "entryAuthorProfilePicture: " + entryAuthorProfilePicture+ "," +
               "entryAuthorUID: " + entryAuthorUID + "," +
               "entryGalleryArtURL: " + entryGalleryArtURL + "," +
               "entryGalleryLikeCount: " + entryGalleryLikeCount + "," +
               "entryGalleryTimestamp: " + entryGalleryTimestamp + "," +
               "entryLibraryItem: " + entryLibraryItem+ "," +
               "commentCount: " + commentCount;
    }

    public String getEntryAuthorDisplayName() {
        return entryAuthorDisplayName;
    }

    public String getEntryAuthorProfilePicture() {
        return entryAuthorProfilePicture;
    }

    public String getEntryAuthorUID() {
        return entryAuthorUID;
    }

    public String getEntryGalleryArtURL() {
        return entryGalleryArtURL;
    }

    public long getEntryGalleryLikeCount() {
        return entryGalleryLikeCount;
    }

    public long getEntryGalleryTimestamp() {
        return entryGalleryTimestamp;
    }

    public String getEntryLibraryItem() {
        return entryLibraryItem;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setEntryAuthorDisplayName(String entryAuthorDisplayName) {
        this.entryAuthorDisplayName = entryAuthorDisplayName;
    }

    public void setEntryAuthorProfilePicture(String entryAuthorProfilePicture) {
        this.entryAuthorProfilePicture = entryAuthorProfilePicture;
    }

    public void setEntryAuthorUID(String entryAuthorUID) {
        this.entryAuthorUID = entryAuthorUID;
    }

    public void setEntryGalleryArtURL(String entryGalleryArtURL) {
        this.entryGalleryArtURL = entryGalleryArtURL;
    }

    public void setEntryGalleryLikeCount(long entryGalleryLikeCount) {
        this.entryGalleryLikeCount = entryGalleryLikeCount;
    }

    public void setEntryGalleryTimestamp(long entryGalleryTimestamp) {
        this.entryGalleryTimestamp = entryGalleryTimestamp;
    }

    public void setEntryLibraryItem(String entryLibraryItem) {
        this.entryLibraryItem = entryLibraryItem;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Reads every field in turn inside one try block. The first read that throws skips the
     * remaining reads, prints the stack trace and returns null. A non-null result therefore means
     * every read returned without throwing. The jsonObject is passed straight to JsonHelpers, so
     * what happens with a null argument depends on those helpers.
     */
    public static GalleryPost fromJson(JsonObject jsonObject) {
        GalleryPost newEntry = null;
        try {
            newEntry = new GalleryPost();
            newEntry.commentCount = JsonHelpers.getAsLong(jsonObject, "commentCount");
            newEntry.entryAuthorDisplayName = JsonHelpers.getAsString(jsonObject, "entryAuthorDisplayName");
            newEntry.entryAuthorProfilePicture = JsonHelpers.getAsString(jsonObject, "entryAuthorProfilePicture");
            newEntry.entryAuthorUID = JsonHelpers.getAsString(jsonObject, "entryAuthorUID");
            newEntry.entryGalleryArtURL = JsonHelpers.getAsString(jsonObject, "entryGalleryArtURL");
            newEntry.entryGalleryLikeCount = JsonHelpers.getAsLong(jsonObject, "entryGalleryLikeCount");
            newEntry.entryGalleryTimestamp = JsonHelpers.getAsLong(jsonObject, "entryGalleryTimestamp");
            newEntry.entryLibraryItem = JsonHelpers.getAsString(jsonObject, "entryLibraryItem");
        } catch (Exception e) {
            e.printStackTrace();
            newEntry = null;
        }
        return newEntry;
    }
}
