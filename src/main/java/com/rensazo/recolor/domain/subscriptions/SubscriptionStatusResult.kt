/*
 * Carries a subscription status whose expiry is in seconds, and derives its millisecond time, a
 * date string formatted with DATE_FORMAT, and a flag for the last day before expiry.
 */
package com.rensazo.recolor.domain.subscriptions

import com.rensazo.recolor.domain.model.DATE_FORMAT
import com.rensazo.recolor.domain.util.time.withTimeInMillis
import java.io.Serializable
import java.util.Calendar

data class SubscriptionStatusResult(
  val notificationType: Int,
  val subscriptionState: Int,
  val expiredAt: Long,
  val isActiveSubscription: Boolean,
  val cancelReason: Int,
  val productId: String? = null,
  val autoRenewing: Boolean = false,
  val purchaseType: Int = -1,
  val promotionType: Int = -1,
  val promotionCode: String? = null
) : Serializable {
  // expiredAt is in seconds, converted here to milliseconds
  val expiredAtTime: Long get() = expiredAt * 1000
  val expiredAtTimeString: String
    get() {
      val calendar = Calendar.getInstance()
      val time = calendar.withTimeInMillis(expiredAtTime).time
      return DATE_FORMAT.format(time)
    }
  /**
   * True only when active and the expiry is less than 24 hours (86,400,000 ms) away; an expiry
   * already past gives a negative difference and also counts.
   */
  val lastDayBeforeExpiration: Boolean
    get() = isActiveSubscription && expiredAtTime - System.currentTimeMillis() < 86_400_000L

  companion object {
    /**
     * Placeholder with -1 codes, zero expiry and inactive state.
     */
    val EMPTY = SubscriptionStatusResult(-1, -1, 0, false, -1)
  }
}
