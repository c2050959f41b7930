/*
 * Sealed base for timeline entries that each carry a user id.
 */
package com.rensazo.recolor.domain.model

sealed class TimelineUserEntry : TimelineEntry() {
  abstract val userId: String
}
