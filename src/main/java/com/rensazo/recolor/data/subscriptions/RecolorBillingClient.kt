/*
 * Declares a billing client that extends InAppBillingRepo with a purchase call whose later result
 * is either a BillingError or Unit on success.
 */
package com.rensazo.recolor.data.subscriptions

import android.app.Activity
import com.rensazo.recolor.domain.subscriptions.BillingError
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface RecolorBillingClient: InAppBillingRepo {

  /**
   * pictureId is optional and defaults to null; the outcome comes through the Deferred.
   */
  fun purchase(activity: Activity, type: ProductType, sku: String, pictureId: String? = null): Deferred<Either<BillingError, Unit>>

}
