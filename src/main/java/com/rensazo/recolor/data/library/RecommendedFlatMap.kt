/*
 * Awaits a deferred recommended-pictures result and, on success, passes its value to the
 * repository's transformFor and awaits that, so the two steps run strictly in order.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.Z60

suspend fun flatMapRecommended(
    flatMap: DeferredEither<AppError, Z60<Int, LibraryItemData<LibraryPath.Recolor>>>,
    impl: LibraryRepoImpl
): Either<AppError, Z60<Int, LibraryItemData<LibraryPath.Recolor>>> {
    // A Left is returned as is and transformFor never runs.
    return when (val result = flatMap.await()) {
        is Either.Left -> result
        is Either.Right -> impl.transformFor(result.value).await()
    }
}
