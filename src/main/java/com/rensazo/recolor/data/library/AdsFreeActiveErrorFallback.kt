/*
 * Turns any AppError into false, whatever the error was.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError

internal object AdsFreeActiveErrorFallback : (AppError) -> Boolean {
  override fun invoke(it: AppError): Boolean = false
}
