/*
 * A library picture's full record: it counts as 3D exactly when a config is given, and may be
 * colored when unlocked or a scan.
 */
package com.rensazo.recolor.domain.model

data class DetailedLibraryItem(
    val name: String,
    val free: Boolean,
    val unlocked: Boolean,
    val isScan: Boolean = false,
    val resources: LibraryItemResources,
    val config: Config3d? = null
) {
    private val is3d = config != null
    fun is3d() = is3d
}

/**
 * Equal names give equal ids, and distinct names can still collide.
 */
val DetailedLibraryItem.longId
    get() = name.hashCode().toLong()

fun DetailedLibraryItem.isColoringAllowed() =
    unlocked || isScan
