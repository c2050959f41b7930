/*
 * Stateless singleton AppError that ranks eighth in the AppError comparison order.
 */
package com.rensazo.recolor.domain.model

object BlockedError : AppError()
