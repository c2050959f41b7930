/*
 * Adapts the thumbnail inversion repository into a no-argument function fetching the inversion
 * flag as a deferred Boolean or AppError.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import unnamed.ThumbnailInversionRepo

internal class ThumbnailInversionSource(private val repo: ThumbnailInversionRepo) : () -> DeferredEither<AppError, Boolean> {
  override operator fun invoke() = repo.getThumbnailInversion()
}
