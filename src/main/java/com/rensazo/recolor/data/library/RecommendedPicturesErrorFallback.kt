/*
 * Turns any AppError into true, whatever the error was.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError

internal object RecommendedPicturesErrorFallback : (AppError) -> Boolean {
  override fun invoke(it: AppError): Boolean = true
}
