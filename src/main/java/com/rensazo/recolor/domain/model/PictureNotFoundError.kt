/*
 * Shared singleton AppError subtype, so every use refers to the same instance.
 */
package com.rensazo.recolor.domain.model

object PictureNotFoundError : AppError()
