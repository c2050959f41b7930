/*
 * Notification entry with timestamp, display name, image URL and action, where isNew defaults to
 * false.
 */
package com.rensazo.recolor.domain.model

data class GalleryNotification(
  val id: String,
  val timestamp: Long,
  val displayName: String,
  val imageUrl: String,
  val action: NotificationAction,
  val isNew: Boolean = false
)
