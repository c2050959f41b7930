/*
 * Implements PurchaseInteractor by passing each receipt (gaid, signature, purchase data) straight
 * to the Retrofit service and returning its deferred Either result unchanged.
 */
package com.rensazo.recolor.data.purchases

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

internal class PurchaseInteractorImpl(private val purchaseService: PurchaseRetrofitService) : PurchaseInteractor {
  override fun receipt(gaid: String, signature: String, purchaseData: String): Deferred<Either<AppError, Unit>> =
      purchaseService.receipt(gaid, signature, purchaseData)
}
