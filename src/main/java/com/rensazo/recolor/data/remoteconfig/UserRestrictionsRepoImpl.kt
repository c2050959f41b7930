/*
 * Works out the user's publishing restrictions and derives two answers from them: whether a limit
 * notification is due and whether publish quota remains. restrictions() returns empty restrictions
 * when the publish config is disabled. Otherwise it passes the auth token, user id and
 * subscription state to the restrictions service. The other two methods both build on
 * restrictions().
 */
package com.rensazo.recolor.data.remoteconfig

import com.rensazo.recolor.domain.model.DailyLimitExceededError
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catch
import com.rensazo.recolor.domain.util.functional.deferredeither.effect
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import unnamed.AuthInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.RemoteConfigRepo
import unnamed.Restrictions
import unnamed.RestrictionsService
import unnamed.SettingsRepo
import unnamed.UserRestrictionsRepo

class UserRestrictionsRepoImpl(
  private val restrictionsService: RestrictionsService,
  private val authInteractor: AuthInteractor,
  private val inAppBillingRepo: InAppBillingRepo,
  private val remoteConfigRepo: RemoteConfigRepo,
  private val settingsRepo: SettingsRepo
) : UserRestrictionsRepo {
  /**
   * The subscription lookup runs before the config check, so it happens even when the result is
   * empty restrictions.
   */
  override fun restrictions() = DeferredEither.comprehension<Throwable, Restrictions> {
    // A failed subscription lookup counts as no subscription
    val hasAnySubscription = !hasAnySubscription(inAppBillingRepo).catch { DeferredEither.pureRight(false) }

    if (!remoteConfigRepo.publishConfig().enabled()) {
      return@comprehension pure(Restrictions.empty())
    }

    val context = !effect(authInteractor.userContext())
    restrictionsService.fetchRestrictions(context.token, context.userId, Subscription(hasAnySubscription))
  }

  override fun isNotificationNeeded(): DeferredEither<Unit, Boolean> = DeferredEither.comprehension {
    val notificationsEnabled = !settingsRepo.notificationsEnabled()
    // Any restrictions error collapses to Unit, this method's error type.
    val restrictions = replaceError(restrictions(), Unit)
    // Only once the remaining quota is used up
    ensure(restrictions, Unit) { it.remaining() <= 0 }
      .map { it.used() > 0 && it != Restrictions.empty() && notificationsEnabled }
  }

  /**
   * Yields true when remaining is above zero; remaining 0 gives DailyLimitExceededError, and
   * restrictions errors pass through unchanged.
   */
  override fun hasPublishQuota() = DeferredEither.comprehension<Throwable, Boolean> {
    ensure(
      restrictions()
        .map { restriction -> restriction.remaining() > 0 },
      DailyLimitExceededError
    ) { it }
  }
}
