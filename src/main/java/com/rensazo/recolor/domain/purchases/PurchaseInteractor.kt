/*
 * Sends a purchase receipt with its signature and a gaid, resolving to AppError or Unit.
 */
package com.rensazo.recolor.domain.purchases

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface PurchaseInteractor {
  fun receipt(gaid: String, signature: String, purchaseData: String): Deferred<Either<AppError, Unit>>
}
