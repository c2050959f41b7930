package com.rensazo.recolor.domain.model

/**
 * A stateless AppError with one shared instance, so it can be compared by identity.
 */
object UserNotFoundError : AppError()
