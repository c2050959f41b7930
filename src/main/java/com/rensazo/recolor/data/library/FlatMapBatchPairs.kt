package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Page

// Keeps the page key and replaces the items with the awaited list.
internal suspend fun flatMapBatchPairs(
    map: DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>,
    flatMapBatchInlined: Page<Int?, *>
) = map.await().map { Page(flatMapBatchInlined.key, it) }
