/*
 * Adapts the settings repository into a no-argument function yielding the progress auto-save
 * option as a deferred Int or AppError.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import unnamed.SettingsRepo

internal class ProgressAutoSaveOptionSource(private val repo: SettingsRepo): () -> DeferredEither<AppError, Int> {
  override operator fun invoke() = repo.getProgressAutoSaveOption()
}
