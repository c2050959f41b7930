/*
 * Awaits a deferred category load and, on success, passes the loaded pair to the repository's
 * subscription status check through RemoteUnlockUpdate. RemoteUnlockUpdate then decides whether
 * the unlocks are recalculated.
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

internal suspend fun categoryFlatMapSubscription(flatMap: DeferredEither<AppError, Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>>, thisRunInlined: LibraryRepoImpl, remoteUnlockUpdateNeeded: Boolean, name: String): Either<AppError, Any?> {
  val emitDone = flatMap.await()
  // An error from the load is returned unchanged; the subscription check runs only after a Right.
  if (emitDone is Left) return emitDone
  val loaded = (emitDone as Right).value
  return thisRunInlined.withSubscriptionStatus(
    RemoteUnlockUpdate(remoteUnlockUpdateNeeded, thisRunInlined, name, loaded)
  ).await()
}
