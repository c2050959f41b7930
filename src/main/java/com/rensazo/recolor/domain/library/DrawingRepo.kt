/*
 * Looks up the Drawing for a DetailedLibraryItem asynchronously; the Deferred completes with
 * either an AppError or the Drawing.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.Drawing
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface DrawingRepo {
  fun get(item: DetailedLibraryItem): Deferred<Either<AppError, Drawing>>
}
