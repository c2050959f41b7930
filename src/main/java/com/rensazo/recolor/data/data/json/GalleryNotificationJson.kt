/*
 * Holds one notification entry as it appears in JSON: key, sender name, type and timestamp are
 * required, and the six other strings default to null when absent.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GalleryNotificationJson(
  val key: String,
  val entryFromDisplayName: String,
  val entryFromProfilePicture: String? = null,
  val entryFromUID: String? = null,
  val entryMessage: String? = null,
  val entryTargetPostID: String? = null,
  val entryTargetPostThumb: String? = null,
  val entryTargetPostAuthorUID: String? = null,
  val entryType: String,
  val entryTimestamp: Long
)
