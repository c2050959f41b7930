/*
 * Field-less AppError case; one shared singleton instance, compared by identity everywhere.
 */
package com.rensazo.recolor.domain.model

object LoginError : AppError()
