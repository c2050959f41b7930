/*
 * Shows an ad asynchronously, resolving to an AppError or an AdResult, and checks whether one can
 * be shown.
 */
package com.rensazo.recolor.domain.ads

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface Advertiser {
  fun showAd(): Deferred<Either<AppError, AdResult>>
  fun canShowAd(): Deferred<Boolean>
}
