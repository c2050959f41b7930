package com.rensazo.recolor.domain.model

/**
 * Both path types stay generic so one model serves raw and resolved paths.
 */
data class LibraryItemMetaData<Path, ColoredPath>(
	val item: LibraryItemData<Path>,
	val unlockMethod: PictureUnlockMethod? = null,
	val lastColoredPicture: ColoredPictureData<ColoredPath>? = null,
	val thumbnailInversion: Boolean = false
)

/** The picture's name. */
val LibraryItemMetaData<*, *>.itemName: LibraryItemName get() = item.itemName

/** Unlocked (it has an unlock method) or an import: it opens for colouring, as DetailedLibraryItem.isColoringAllowed. */
val LibraryItemMetaData<*, *>.isColoringAllowed: Boolean get() = unlockMethod != null || item.isScan

/** Still locked, but free: a rewarded ad unlocks it. */
val LibraryItemMetaData<*, *>.canBeAdUnlocked: Boolean get() = !isColoringAllowed && item.isFree
