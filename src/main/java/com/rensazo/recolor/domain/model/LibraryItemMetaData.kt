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
