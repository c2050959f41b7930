/*
 * Chains two deferred steps: waits for the first result and passes a Left through unchanged. For a
 * Right, it fetches the drawing from the repository and waits on that fetch once the factory has
 * wrapped it.
 */
package com.rensazo.recolor.app.editor

import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

/**
 * A Right value must be a LibraryItemResourcesData, or the cast throws.
 */
private suspend fun getDrawingFlatMap(
  flatMap: DeferredEither<*, *>,
  getDrawing: DrawingDependencies
): Either<*, *> = when (val result = flatMap.await()) {
  is Left -> result
  is Right -> getDrawing.deferredFactory
    .create(getDrawing.repository.fetchDrawing(result.value as LibraryItemResourcesData))
    .await()
}
