/*
 * Holds the string resource id shown for each subscription status, one property per status, for
 * callers to resolve against resources.
 */
package unnamed

import com.rensazo.recolor.R

/** The subscription statuses' messages (SubscriptionStatus.messageId). */
object StatusMessages {
  /**
   * Plain Int ids; nothing here loads the text.
   */
  val recovered = R.string.subscriptionStatusRecovered
  val active = R.string.subscriptionStatusActive
  val restarted = R.string.subscriptionStatusRestarted
  val none = R.string.subscriptionStatusNone
  val expired = R.string.subscriptionStatusExpired
  val canceled = R.string.subscriptionStatusCanceled
  val onHold = R.string.subscriptionStatusOnHold
  val inGracePeriod = R.string.subscriptionStatusInGracePeriod
  val paused = R.string.subscriptionStatusPaused
}
