/*
 * Awaits a deferred resources lookup and falls back when it fails.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Either
import unnamed.Left
import unnamed.Right

/**
 * A Left result is dropped and replaced by the awaited outcome of resourcesFallback(name), run
 * through withSubscriptionStatus, so the original error never reaches the caller. A Right passes
 * through unchanged.
 */
internal suspend fun LibraryRepoImpl.resourcesCatchWith(
    catchWith: DeferredEither<AppError, LibraryItemResourcesData<*>>,
    name: LibraryItemName
): Either<AppError, LibraryItemResourcesData<*>> =
    when (val result = catchWith.await()) {
      is Left -> withSubscriptionStatus(resourcesFallback(name)).await()
      is Right -> result
    }
