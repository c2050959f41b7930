package com.rensazo.recolor.app.deeplink

import kotlinx.parcelize.Parcelize

/**
 * pictureId is a Long, so parcelling keeps the full 64-bit value.
 */
@Parcelize
data class TargetEditorContinue(
  val pictureId: Long
): DeepLinkTarget() {
  /** The picture a link names by its id's digits. */
  constructor(pictureId: String) : this(pictureId.toLong())
}
