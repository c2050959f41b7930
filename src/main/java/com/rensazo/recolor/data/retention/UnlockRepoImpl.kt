/*
 * Decides and records how a library item was unlocked by combining the stored unlock table with
 * the billing repository's subscription state. get checks the stored row first. It falls back to
 * SUBSCRIPTION only when no row exists and a subscription is active. getUnlockedCount runs get for
 * each name and counts those that match. Metric queries are delegated to the injected
 * UnlockMetricsRepo, and coroutines started from this object run on the IO dispatcher.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.data.PictureUnlockEntityQueries
import com.rensazo.recolor.data.data.db.asNullable
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.ServiceDisconnectedError
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.trans.mapLeft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private class UnlockRepoImpl(
  private val db: PictureUnlockEntityQueries,
  private val billingRepo: InAppBillingRepo,
  private val metrics: UnlockMetricsRepo
): UnlockRepo, UnlockMetricsRepo by metrics, CoroutineScope {

  /**
   * The SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
   */
  private val scope = SupervisorJob() + Dispatchers.IO

  override val coroutineContext get() = scope

  // A stored unlock wins; otherwise any active subscription unlocks the item.
  override fun get(name: String): DeferredEither<ServiceDisconnectedError, PictureUnlockMethod?> = DeferredEither {
    pure(db.get(LibraryItemName(name)).asNullable().bind()?:
      hasSubscription().bind()
        .let { hasSubscription -> if(hasSubscription) PictureUnlockMethod.SUBSCRIPTION else null })
  }

  override fun unlock(itemName: LibraryItemName, method: PictureUnlockMethod): DeferredEither<Throwable, Unit> =
    DeferredEither.asyncWithError(error = { it }) {
      // An exception from db.put is printed and caught here, so the deferred result still
      // completes with Unit.
      try {
        db.put(itemName, method)
      } catch(e: Exception) {
        e.printStackTrace()
      }
    }

  override fun getUnlockedCount(
    nameList: List<LibraryItemName>,
    method: PictureUnlockMethod
  ): DeferredEither<ServiceDisconnectedError, Int> = DeferredEither {
    // For example, suppose three names have a stored AD_DAILY row, no row and no row, and a
    // subscription is active. get yields AD_DAILY, SUBSCRIPTION, SUBSCRIPTION, so counting
    // SUBSCRIPTION gives 2.
    pure(nameList.traverse { get(it.value) }.bind().filterNotNull().filter { it == method }.size)
  }

  /**
   * Any billing error is replaced by ServiceDisconnectedError, so callers see no detail of the
   * cause.
   */
  override fun hasSubscription(): DeferredEither<ServiceDisconnectedError, Boolean> = DeferredEither(billingRepo.hasAnySubscription().mapLeft { ServiceDisconnectedError })
}
