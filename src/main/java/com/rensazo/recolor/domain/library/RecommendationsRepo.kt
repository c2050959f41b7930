/*
 * Supplies recommended library items asynchronously as one list, or an AppError on failure.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface RecommendationsRepo {
  fun recommendations(): Deferred<Either<AppError, List<LibraryItem>>>
}
