/*
 * Awaits a pair and, on success, keeps its first half while swapping the second for the repo's ads
 * exemption in the category.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either

private suspend fun mapAdsExemption(
  repo: LibraryRepoImpl,
  source: DeferredEither<Any, Pair<Any, Any>>,
  category: String
): Either<Any, Pair<Any, Any>> = source
  .await()
  .map { (data, unlock) -> data to repo.applyAdsExemption(unlock, category) }
