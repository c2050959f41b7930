/*
 * Another retry predicate that answers true for any AppError passed in.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError

internal object AlwaysRetryOnErrorAll : Function1<AppError, Boolean> {
  override fun invoke(error: AppError): Boolean = true
}
