/*
 * Serves conditional notifications by passing each request straight to the Retrofit service it is
 * given.
 */
package com.rensazo.recolor.data.notifications.conditions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ConditionalNotification
import com.rensazo.recolor.domain.notifications.conditions.ConditionalNotificationsRepo
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

internal class ConditionalNotificationsRepoImpl(
  private val conditionalNotificationsService: ConditionalNotificationsRetrofitService
) : ConditionalNotificationsRepo {
  /**
   * The service's Deferred comes back untouched: nothing is cached or mapped here, so the caller
   * awaits it and handles the Either itself.
   */
  override fun notifications(): Deferred<Either<AppError, List<ConditionalNotification>>> =
    conditionalNotificationsService.notifications()
}
