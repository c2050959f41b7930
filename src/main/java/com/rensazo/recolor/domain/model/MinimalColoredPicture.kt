/*
 * Holds a colored picture's timestamp and base name, and derives its item name and scan flag from
 * that base name.
 */
package com.rensazo.recolor.domain.model

data class MinimalColoredPicture(
  override val timestamp: Long,
  override val baseName: String,
  override val isScan: Boolean = isScannerBaseName(baseName)
) : ColoredPicture {
  override val itemName: String
    get() = itemNameFromBaseName(baseName)
}
