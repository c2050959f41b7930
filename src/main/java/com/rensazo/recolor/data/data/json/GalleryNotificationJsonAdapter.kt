/*
 * Turns the flat GalleryNotificationJson record into a GalleryNotification by reading entryType
 * twice, once to pick the image URL and once to build the matching NotificationAction. Each type
 * requires its own subset of the optional fields, and a missing one, or an unknown type, throws
 * through the raise helpers of GalleryNotificationJsonKt.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Commented
import com.rensazo.recolor.domain.model.Followed
import com.rensazo.recolor.domain.model.GalleryNotification
import com.rensazo.recolor.domain.model.Mentioned
import com.rensazo.recolor.domain.model.NotificationAction
import com.rensazo.recolor.domain.model.PostLiked
import com.rensazo.recolor.domain.model.Warning

object GalleryNotificationJsonAdapter {
  @FromJson
  fun fromJson(json: GalleryNotificationJson): GalleryNotification {
    val key = json.key
    val timestamp = json.entryTimestamp
    val displayName = json.entryFromDisplayName
    // Followed and warning entries show the sender's picture, while comment, like and mention
    // entries show the target post's thumbnail; e.g. a liked entry with no entryTargetPostThumb
    // throws Property entryTargetPostThumb cannot be null for entryType kTimelineTypeLiked.
    val profilePicture = when (json.entryType) {
      FOLLOWED, WARNING -> json.entryFromProfilePicture ?: json.raiseMissingProfilePicture()
      COMMENTED, LIKED, MENTIONED -> json.entryTargetPostThumb ?: json.raiseMissingTargetPostThumb()
      else -> json.raiseInvalidEntryType()
    }
    // Commented and Mentioned take the same three fields in the same order, while Followed and
    // PostLiked carry only the sender UID.
    val action: NotificationAction = when (json.entryType) {
      FOLLOWED -> Followed(json.entryFromUID ?: json.raiseMissingFromUID())
      COMMENTED -> {
        Commented(
          json.entryTargetPostID ?: json.raiseMissingTargetPostID(),
          json.entryTargetPostAuthorUID ?: json.raiseMissingTargetPostAuthorUID(),
          json.entryMessage ?: json.raiseMissingMessage()
        )
      }
      WARNING -> Warning(json.entryMessage ?: json.raiseMissingMessage())
      LIKED -> PostLiked(json.entryFromUID ?: json.raiseMissingFromUID())
      MENTIONED -> Mentioned(
        json.entryTargetPostID ?: json.raiseMissingTargetPostID(),
        json.entryTargetPostAuthorUID ?: json.raiseMissingTargetPostAuthorUID(),
        json.entryMessage ?: json.raiseMissingMessage()
      )
      else -> json.raiseInvalidEntryType()
    }
    return GalleryNotification(key, timestamp, displayName, profilePicture, action)
  }

  @ToJson
  fun toJson(entry: GalleryNotification): GalleryNotificationJson {
    TODO()
  }
}
