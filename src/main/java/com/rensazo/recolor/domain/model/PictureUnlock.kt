/*
 * Records an unlock of a library item with a millisecond timestamp and method.
 */
package com.rensazo.recolor.domain.model

data class PictureUnlock constructor(
    val itemName: LibraryItemName,
    val timestampMillis: Long,
    val method: PictureUnlockMethod,
)
