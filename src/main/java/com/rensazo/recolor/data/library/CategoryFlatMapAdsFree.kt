/*
 * Awaits a deferred category load and, on success, continues it through the repository's ads-free
 * status check, using an AdsFreeUnlockFn built from the loaded pair and the name.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.Left
import unnamed.LibraryItem
import unnamed.Right

internal suspend fun categoryFlatMapAdsFree(flatMap: DeferredEither<AppError, Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>>, thisRunInlined: LibraryRepoImpl, name: String): Either<AppError, Any?> {
  val emitDone = flatMap.await()
  // A Left short-circuits here: the ads-free lookup is skipped and the error is returned as is.
  if (emitDone is Left) return emitDone
  val loaded = (emitDone as Right).value
  return thisRunInlined.withAdsFreeStatus(AdsFreeUnlockFn(thisRunInlined, loaded, name)).await()
}
