/*
 * Stateless singleton AppError that ranks sixth in the AppError comparison order.
 */
package com.rensazo.recolor.domain.model

object AdsUnavailableError : AppError()
