package com.rensazo.recolor.domain.retention

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlinx.coroutines.Deferred

/**
 * A null Gift in the ad call means there is nothing to grant.
 */
interface GiftRepo {
  fun timeGift(): Deferred<Either<AppError, GiftResult>>

  fun consumeTimeGift(): Deferred<Either<AppError, Gift>>

  fun adGift(): Deferred<Either<AppError, Gift?>>

  fun adsViewed(): Deferred<Either<AppError, Int>>

  /**
   * Fire-and-forget; returns nothing and reports no error to the caller.
   */
  fun adSeen()

  fun consumeAdGift(gift: Gift): Deferred<Either<AppError, Unit>>

  fun speedUp(): Deferred<Either<AppError, GiftResult>>

  fun canSeeAds(): Deferred<Either<AppError, Boolean>>
}
