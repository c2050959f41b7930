/*
 * Derives an item name from a base name and tells whether that name marks a scanned picture.
 */
@file:JvmName("MinimalColoredPictureKt")

package com.rensazo.recolor.domain.model

fun isScannerBaseName(baseName: String): Boolean = itemNameFromBaseName(baseName).isScannerItemName()

internal fun itemNameFromBaseName(baseName: String): String = baseName.substringBeforeLast("__")

fun String.isScannerItemName(): Boolean {
  // True for a "scan" prefix or a positive 13-digit number, e.g. "1234567890123"; "0000000000000"
  // fails because it parses to 0.
  return startsWith("scan") ||
      startsWith("scan__") ||
      (length == 13 && all(Char::isDigit) && toLong() > 0L)
}
