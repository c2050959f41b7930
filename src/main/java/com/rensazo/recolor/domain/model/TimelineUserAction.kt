/*
 * Timeline actions aimed at a user, each carrying that user's id.
 */
package com.rensazo.recolor.domain.model

sealed class TimelineUserAction: TimelineAction() {
  abstract val userId: String
}
