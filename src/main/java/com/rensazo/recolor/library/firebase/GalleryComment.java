/*
 * Holds one comment on a gallery post, made up of the author name, the author UID, the text and a
 * long timestamp, and filled either through the setters or by fromJson from a Gson JsonObject.
 */
package com.rensazo.recolor.library.firebase;

import com.google.gson.JsonObject;
import com.rensazo.recolor.util.JsonHelpers;

public class GalleryComment {

    private String commentAuthor;
    private String commentAuthorUID;
    private String commentText;
    private long commentTimestamp;

    /**
     * Joins each field as name: value, separated by commas, for logging.
     */
    @Override
    public String toString() {
        return "commentAuthor: " + commentAuthor + "," +
               "commentAuthorUID: " + commentAuthorUID + "," +
               "commentText: " + commentText + "," +
               "commentTimestamp: " + commentTimestamp;
    }

    public String getCommentAuthor() {
        return commentAuthor;
    }

    public String getCommentAuthorUID() {
        return commentAuthorUID;
    }

    public String getCommentText() {
        return commentText;
    }

    public long getCommentTimestamp() {
        return commentTimestamp;
    }

    public void setCommentAuthor(String commentAuthor) {
        this.commentAuthor = commentAuthor;
    }

    public void setCommentAuthorUID(String commentAuthorUID) {
        this.commentAuthorUID = commentAuthorUID;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCommentTimestamp(long commentTimestamp) {
        this.commentTimestamp = commentTimestamp;
    }

    /**
     * Reads the four fields by their JSON key names through JsonHelpers. If any read throws, the
     * stack trace is printed and null is returned, so callers get either a fully read comment or
     * null and must check for null.
     */
    public static GalleryComment fromJson(JsonObject jsonObject) {
        GalleryComment newEntry = null;
        try {
            newEntry = new GalleryComment();
            newEntry.commentAuthor = JsonHelpers.getAsString(jsonObject, "commentAuthor");
            newEntry.commentAuthorUID = JsonHelpers.getAsString(jsonObject, "commentAuthorUID");
            newEntry.commentText = JsonHelpers.getAsString(jsonObject, "commentText");
            newEntry.commentTimestamp = JsonHelpers.getAsLong(jsonObject, "commentTimestamp");
        } catch (Exception e) {
            e.printStackTrace();
            newEntry = null;
        }
        return newEntry;
    }
}
