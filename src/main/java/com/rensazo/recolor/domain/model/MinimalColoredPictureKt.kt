@file:JvmName("MinimalColoredPictureKt")

package com.rensazo.recolor.domain.model

/**
 * A base name counts as a scan exactly when its item name does.
 */
fun isScannerBaseName(baseName: String): Boolean = itemNameFromBaseName(baseName).isScannerItemName()

/**
 * Drops the last "__" and everything after it; "a__b__c" gives "a__b", and a name without "__" is
 * returned whole.
 */
internal fun itemNameFromBaseName(baseName: String): String = baseName.substringBeforeLast("__")
