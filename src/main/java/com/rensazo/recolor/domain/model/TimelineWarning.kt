/*
 * Timeline entry holding a message but no user or post ids; withIsNew returns a copy with only the
 * flag changed.
 */
package com.rensazo.recolor.domain.model

data class TimelineWarning(
  override val timestamp: Long,
  override val displayName: String,
  override val imageUrl: String,
  override val isNew: Boolean = false,
  val message: String
) : TimelineEntry() {

  override fun withIsNew(isNew: Boolean): TimelineWarning {
    return copy(isNew = isNew)
  }
}
