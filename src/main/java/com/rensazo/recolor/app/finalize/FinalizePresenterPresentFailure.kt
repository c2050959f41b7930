/*
 * Maps any AppError to a default ProgressState, discarding the error's details.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.model.AppError
import unnamed.ProgressState

internal object FinalizePresenterPresentFailure : Function1<AppError, ProgressState> {
  override fun invoke(p1: AppError) = ProgressState()
}
