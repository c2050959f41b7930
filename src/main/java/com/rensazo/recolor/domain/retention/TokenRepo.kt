/*
 * Reads the current and historic token balances and raises or lowers the balance by Long amounts.
 * Every call returns a Deferred Either whose left side is an AppError.
 */
package com.rensazo.recolor.domain.retention

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlinx.coroutines.Deferred

interface TokenRepo {
  fun getTokenBalance(): Deferred<Either<AppError, Long>>

  fun getHistoricTokenBalance(): Deferred<Either<AppError, Long>>

  fun incrementTokenBalance(increment: Long): Deferred<Either<AppError, Unit>>

  fun decrementTokenBalance(decrement: Long): Deferred<Either<AppError, Unit>>
}
