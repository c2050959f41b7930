package com.rensazo.recolor.domain.model

import unnamed.ResourcePath

/**
 * Only indexPath and artPath use the generic Path, the optional resources are always ResourcePath.
 */
data class LibraryItemResourcesData<Path>(
	val indexPath: Path,
	val index2Path: ResourcePath? = null,
	val artPath: Path,
	val tobjPath: ResourcePath? = null,
	val normalMapPath: ResourcePath? = null,
	val controlMapPath: ResourcePath? = null,
	val envMapPath: ResourcePath? = null,
	val skyBackgroundPath: ResourcePath? = null,
	val isScan: Boolean,
	val config3d: Config3d? = null
) {
	/**
	 * A scan's resources: its index image ([thumbnail]) and its picture ([original]). The resources
	 * table keeps no orientation, so [isPortraitHint] is not stored.
	 */
	constructor(thumbnail: Path, original: Path, isPortraitHint: Boolean) : this(indexPath = thumbnail, artPath = original, isScan = true)
}
