/*
 * Turns one flat timeline record into a domain TimelineEntry, choosing the thumbnail and the
 * action from entryType. TimelineEntryJson carries the raw fields. Most of them are nullable
 * because each entry type uses a different subset. TimelineEntryJsonAdapter.fromJson checks only
 * the fields that the given type needs and throws JsonDataException naming the first one missing,
 * or the unknown type. The error helpers return Nothing, so each can sit on the right of an elvis
 * operator.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Commented
import com.rensazo.recolor.domain.model.Followed
import com.rensazo.recolor.domain.model.Mentioned
import com.rensazo.recolor.domain.model.PostLiked
import com.rensazo.recolor.domain.model.TimelineEntry
import com.rensazo.recolor.domain.model.Warning
import com.rensazo.recolor.domain.util.error.undefined

/**
 * Only key, entryFromDisplayName, entryType and entryTimestamp are non-null here; whether the
 * other fields may be null depends on entryType and is enforced in fromJson.
 */
@JsonClass(generateAdapter = true)
data class TimelineEntryJson(
    val key: String,
    val entryFromDisplayName: String,
    val entryFromProfilePicture: String?,
    val entryFromUID: String?,
    val entryMessage: String?,
    val entryTargetPostID: String?,
    val entryTargetPostThumb: String?,
    val entryTargetPostAuthorUID: String?,
    val entryType: String,
    val entryTimestamp: Long
)

// entryType must equal one of the wire values (MENTIONED, COMMENTED, LIKED, FOLLOWED, WARNING in
// GalleryNotificationJsonKt) exactly, because matching is case-sensitive.

private fun TimelineEntryJson.nullError(property: String): Nothing =
    throw JsonDataException("Property $property cannot be null for entryType $entryType")

/**
 * Each wrapper fixes the property name, and every message built by nullError also carries the
 * entryType being decoded.
 */
private fun TimelineEntryJson.postThumbNullError(): Nothing = nullError("entryTargetPostThumb")

private fun TimelineEntryJson.messageNullError(): Nothing = nullError("entryMessage")

private fun TimelineEntryJson.userIdNullError(): Nothing = nullError("entryFromUID")

private fun TimelineEntryJson.postIdNullError(): Nothing = nullError("entryTargetPostID")

private fun TimelineEntryJson.postAuthorIdNullError(): Nothing = nullError("entryTargetPostAuthorUID")

private fun TimelineEntryJson.profilePictureNullError(): Nothing = nullError("entryFromProfilePicture")

/**
 * trimMargin strips the indentation and the "|" but keeps the line break, so the message spans two
 * lines before the last constant.
 */
private fun TimelineEntryJson.typeError(): Nothing =
    throw JsonDataException(
        """entryType (given: $entryType) must be one of: $COMMENTED, $FOLLOWED, $LIKED, $MENTIONED, or
        | $WARNING.""".trimMargin()
    )

object TimelineEntryJsonAdapter {

    @FromJson fun fromJson(json: TimelineEntryJson): TimelineEntry = with(json) {
        // FOLLOWED and WARNING take the sender's profile picture, and the post types take the post
        // thumbnail; for example, a LIKED entry whose entryTargetPostThumb is null throws even
        // when entryFromProfilePicture is set.
        val thumb = when (entryType) {
            FOLLOWED, WARNING -> entryFromProfilePicture ?: profilePictureNullError()
            COMMENTED, LIKED, MENTIONED -> entryTargetPostThumb ?: postThumbNullError()
            else -> typeError()
        }
        // An unknown entryType has already thrown in the thumb step, so this step sees only the
        // five known values; each type then demands its own fields.
        val action = when (entryType) {
            FOLLOWED -> Followed(entryFromUID ?: userIdNullError())
            // Arguments are evaluated in order, so when several fields are null, the error names
            // postId's field first.
            COMMENTED -> Commented(
                postId = entryTargetPostID ?: postIdNullError(),
                postAuthorId = entryTargetPostAuthorUID ?: postAuthorIdNullError(),
                comment = entryMessage ?: messageNullError()
            )
            WARNING -> Warning(entryMessage ?: messageNullError())
            // LIKED, like FOLLOWED, needs only entryFromUID; the post fields are not read for it.
            LIKED -> PostLiked(entryFromUID ?: userIdNullError())
            MENTIONED -> Mentioned(
                postId = entryTargetPostID ?: postIdNullError(),
                postAuthorId = entryTargetPostAuthorUID ?: postAuthorIdNullError(),
                mention = entryMessage ?: messageNullError()
            )
            else -> typeError()
        }
        // Arguments are positional, so they must follow TimelineEntry's constructor order: key,
        // timestamp, display name, thumb, action.
        TimelineEntry(key, entryTimestamp, entryFromDisplayName, thumb, action)
    }

    @ToJson fun toJson(entry: TimelineEntry): TimelineEntryJson = undefined()
}
