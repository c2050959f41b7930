/*
 * Shared shape for coloured pictures, tying a timestamped base name to its item.
 */
package com.rensazo.recolor.domain.model

interface ColoredPicture {
  val baseName: String
  val timestamp: Long
  val itemName: String

  val isScan: Boolean
}
