/*
 * Picks a retry intent from a collection of LceErrors: LoadingError maps to LoadMore, otherwise
 * RefreshError maps to Refresh, and anything else gives null.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.app.presentation.LceError
import com.rensazo.recolor.app.presentation.LoadingError
import com.rensazo.recolor.app.presentation.RefreshError
import com.rensazo.recolor.app.util.arch.ArchUi

/**
 * LoadMore and Refresh are typed on Nothing, so the casts are unchecked.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> ArchUi<in GalleryItemsIntent<T>, *>.mapErrors(errors: Collection<LceError>): GalleryItemsIntent<T>? =
  when {
    // This branch is checked first, so when both errors are present LoadMore wins.
    errors.contains(LoadingError) -> LoadMore as GalleryItemsIntent<T>
    errors.contains(RefreshError) -> Refresh as GalleryItemsIntent<T>
    else -> null
  }
