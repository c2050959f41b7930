/*
 * Fixes resource bundles to ResourcePath and lets a bundle's path type be converted.
 */
package com.rensazo.recolor.domain.model

import unnamed.ResourcePath

/**
 * A library item's bundled resources.
 */
typealias LibraryItemResources = LibraryItemResourcesData<ResourcePath>

/**
 * Only indexPath and artPath use the generic type, so f runs on those two alone; every other field
 * is already ResourcePath-typed or plain and passes through unchanged.
 */
fun <Path, NewPath> LibraryItemResourcesData<out Path>.map(f: (Path) -> NewPath): LibraryItemResourcesData<NewPath> =
	LibraryItemResourcesData(
		indexPath = f(indexPath),
		index2Path = index2Path,
		artPath = f(artPath),
		tobjPath = tobjPath,
		normalMapPath = normalMapPath,
		controlMapPath = controlMapPath,
		envMapPath = envMapPath,
		skyBackgroundPath = skyBackgroundPath,
		isScan = isScan,
		config3d = config3d
	)
