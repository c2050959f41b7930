/*
 * Provides one shared instance of an AppError subtype for unsupported actions.
 */
package com.rensazo.recolor.domain.model

object NotSupportedActionError : AppError()
