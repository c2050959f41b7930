/*
 * A stateless AppError with one shared instance, so it can be compared by identity.
 */
package com.rensazo.recolor.domain.model

object ServiceDisconnectedError : AppError()
