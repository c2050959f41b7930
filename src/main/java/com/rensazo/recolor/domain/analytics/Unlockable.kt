/*
 * Kinds of unlockable content: a whole picture, or the palettes or effects tied to one picture id.
 */
package com.rensazo.recolor.domain.analytics

sealed class Unlockable {
  data class Picture(val pictureId: String) : Unlockable()
  data class Palettes(val forPictureId: String) : Unlockable()
  data class Effects(val forPictureId: String) : Unlockable()
}
