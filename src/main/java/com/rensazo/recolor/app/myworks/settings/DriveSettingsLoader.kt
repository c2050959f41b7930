/*
 * Wraps the given presenter's driveSettings as a no-argument function; each call delegates to it
 * and returns its DeferredEither of AppError or DriveSettings.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.DriveSettings

internal class DriveSettingsLoader(
  private val presenter: SettingsPresenter
) : () -> DeferredEither<AppError, DriveSettings> by presenter::driveSettings
