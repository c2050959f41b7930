/*
 * Stateless singleton AppError that ranks fifth in the AppError comparison order.
 */
package com.rensazo.recolor.domain.model

object AdLimitExceeded : AppError()
