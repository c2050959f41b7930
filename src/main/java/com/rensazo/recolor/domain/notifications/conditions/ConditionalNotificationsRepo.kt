/*
 * Source of the conditional notifications, delivered asynchronously as a Deferred that resolves to
 * either an AppError or the notification list.
 */
package com.rensazo.recolor.domain.notifications.conditions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ConditionalNotification
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface ConditionalNotificationsRepo {
  fun notifications(): Deferred<Either<AppError, List<ConditionalNotification>>>
}
