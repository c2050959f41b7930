/*
 * Awaits a deferred page of recolor items, then maps the awaited result through
 * filterPublishedMetaFor.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Page

/**
 * Suspends until the deferred page is ready; filtering starts only after the await.
 */
internal suspend fun LibraryRepoImpl.filterPublishedMeta(
    map: DeferredEither<AppError, Page<Int?, LibraryItemData<LibraryPath.Recolor>>>
) = map
    .await()
    .map { filterPublishedMetaFor(it) }
