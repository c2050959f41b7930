/*
 * Supplies the failure helpers used while mapping notification JSON, plus the five entryType
 * constants that select each case. Each public raise function forwards to a private throw
 * function. All but the entryType one pass a property name to throwNullProperty, which builds a
 * JsonDataException naming that property and the entry's entryType. The Nothing return type lets
 * callers put them after ?: in place of a value of any type.
 */
@file:JvmName("GalleryNotificationJsonKt")

package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonDataException

fun GalleryNotificationJson.raiseMissingMessage(): Nothing = throwMissingMessage()

fun GalleryNotificationJson.raiseMissingTargetPostAuthorUID(): Nothing = throwMissingTargetPostAuthorUID()

fun GalleryNotificationJson.raiseMissingTargetPostID(): Nothing = throwMissingTargetPostID()

fun GalleryNotificationJson.raiseMissingTargetPostThumb(): Nothing = throwMissingTargetPostThumb()

fun GalleryNotificationJson.raiseMissingProfilePicture(): Nothing = throwMissingProfilePicture()

fun GalleryNotificationJson.raiseInvalidEntryType(): Nothing = throwInvalidEntryType()

fun GalleryNotificationJson.raiseMissingFromUID(): Nothing = throwMissingFromUID()

private fun GalleryNotificationJson.throwMissingMessage(): Nothing = throwNullProperty("entryMessage")

/**
 * Reads entryType from the receiver, so the message shows which type made the property required.
 */
private fun GalleryNotificationJson.throwNullProperty(property: String): Nothing {
  throw JsonDataException("Property $property cannot be null for entryType $entryType")
}

private fun GalleryNotificationJson.throwMissingTargetPostAuthorUID(): Nothing {
  throwNullProperty("entryTargetPostAuthorUID")
}

private fun GalleryNotificationJson.throwMissingTargetPostID(): Nothing {
  throwNullProperty("entryTargetPostID")
}

private fun GalleryNotificationJson.throwMissingTargetPostThumb(): Nothing {
  throwNullProperty("entryTargetPostThumb")
}

private fun GalleryNotificationJson.throwMissingProfilePicture(): Nothing {
  throwNullProperty("entryFromProfilePicture")
}

/**
 * trimMargin strips the indent and the bar, so the message keeps one line break before the last
 * constant's value.
 */
private fun GalleryNotificationJson.throwInvalidEntryType(): Nothing {
  throw JsonDataException("""entryType (given: $entryType) must be one of: $COMMENTED, $FOLLOWED, $LIKED, $MENTIONED, or
    | $WARNING.""".trimMargin())
}

private fun GalleryNotificationJson.throwMissingFromUID(): Nothing = throwNullProperty("entryFromUID")

internal const val COMMENTED: String = "kTimelineTypeComment"

internal const val FOLLOWED: String = "kTimelineTypeFollowed"

internal const val LIKED: String = "kTimelineTypeLiked"

internal const val MENTIONED: String = "kTimelineTypeMentioned"

internal const val WARNING: String = "kTimelineTypeWarning"
