/*
 * Field-less AppError singleton, told apart from other errors by identity alone.
 */
package com.rensazo.recolor.domain.model

object NotFoundError : AppError()
