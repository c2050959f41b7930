package com.rensazo.recolor.domain.model

/**
 * One shared AppError instance for an exceeded daily limit; it carries no fields.
 */
object DailyLimitExceededError : AppError()
