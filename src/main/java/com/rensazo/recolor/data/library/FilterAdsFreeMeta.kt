/*
 * Runs library metadata for a category through filterForAdsFree, but only while ads-free is
 * active.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.LibraryItemMetaData
import unnamed.LibraryItemInfo

internal fun LibraryRepoImpl.filterAdsFreeMeta(
    isAdsFreeActive: Boolean,
    category: String,
    it: List<LibraryItemMetaData<Any, LibraryItemInfo>>
) =
    if (isAdsFreeActive) {
        filterForAdsFree(it, category)
    } else {
        // Same list reference is returned, so nothing is filtered or copied.
        it
    }
