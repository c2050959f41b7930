/*
 * Listing data for one library picture, generic in the type of its thumbnail path.
 */
package com.rensazo.recolor.domain.model

data class LibraryItemData<out Path>(
	val itemName: LibraryItemName,
	val thumbnailPath: Path,
	val publishDateMillis: Long,
	val isFree: Boolean,
	val is3d: Boolean,
	val isScan: Boolean,
	val publishingInfo: PublishingInfo? = null
) {
	fun isPendingPublishing(): Boolean {
		// The comparison is strict, so at exactly publishDateMillis the item already counts as
		// published.
		return System.currentTimeMillis() < publishDateMillis
	}
}
