/*
 * A single shared AppError instance, and since it is an object every reference is the same one.
 */
package com.rensazo.recolor.domain.model

object GiftNotAvailable : AppError()
