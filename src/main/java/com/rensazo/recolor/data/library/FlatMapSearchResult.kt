/*
 * Awaits a deferred page of recolor items, then hands that page to transformFor and awaits its
 * deferred result in turn.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Page

/**
 * There are two awaits in sequence, so transformFor is never called before the source page has
 * arrived.
 */
internal suspend fun LibraryRepoImpl.flatMapSearchResult(
    source: DeferredEither<AppError, Page<Int?, LibraryItemData<LibraryPath.Recolor>>>
) = source
    .await()
    .flatMapSuspending { numbered ->
        transformFor(numbered).await()
    }
