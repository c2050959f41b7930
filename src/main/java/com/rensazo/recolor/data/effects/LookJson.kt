/*
 * Sealed base requiring every look to expose icon, premium, title and isVideo.
 */
package com.rensazo.recolor.data.effects

sealed class LookJson {
  abstract val icon: String
  abstract val premium: Boolean
  abstract val title: String
  abstract val isVideo: Boolean
}
