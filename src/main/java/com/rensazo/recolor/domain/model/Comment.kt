/*
 * A Serializable comment record holding author identity, an optional profile picture URL, a Long
 * timestamp and text.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

data class Comment(
  val id: String,
  val authorDisplayName: String,
  val authorProfilePictureUrl: String? = null,
  val authorId: String,
  val timestamp: Long,
  val text: String
) : Serializable
