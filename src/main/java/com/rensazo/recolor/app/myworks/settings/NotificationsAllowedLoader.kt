/*
 * Wraps the given NotificationsSource's getNotificationsAllowed as a no-argument function; each
 * call delegates to it, yielding a DeferredEither of AppError or Boolean.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.NotificationsSource

internal class NotificationsAllowedLoader(
  private val source: NotificationsSource
) : () -> DeferredEither<AppError, Boolean> by source::getNotificationsAllowed
