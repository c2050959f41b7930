/*
 * Record for one colored picture, generic in the path type used for its document and thumbnail
 * files.
 */
package com.rensazo.recolor.domain.model

/**
 * When not supplied, id defaults to ColoredPictureId(-1) and modifiedMillis to 0, and the three
 * applied fields stay null.
 */
data class ColoredPictureData<Path>(
    val id: ColoredPictureId = ColoredPictureId(-1),
    val itemName: LibraryItemName,
    val timestampMillis: Long,
    val isScan: Boolean,

    val documentPath: Path,
    val thumbnailPath: Path,
    val category: String? = null,
    val isFinished: Boolean = false,
    val appliedEffect: EffectName? = null,
    val appliedFilter: FilterName? = null,
    val appliedOutline: OutlineName? = null,
    val modifiedMillis: Long = 0,
)
