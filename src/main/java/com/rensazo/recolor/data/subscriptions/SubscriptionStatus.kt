/*
 * Defines subscription statuses, each pairing a numeric value with a message id from
 * StatusMessages; several statuses share the same message.
 */
package com.rensazo.recolor.data.subscriptions

import unnamed.StatusMessages

enum class SubscriptionStatus(val value: Int, val messageId: Int) {
  RECOVERED(1, StatusMessages.recovered),
  PURCHASED(4, StatusMessages.active),
  RESTARTED(7, StatusMessages.restarted),
  UNSET(-2, StatusMessages.none),
  UNKNOWN(-1, StatusMessages.expired),
  ACTIVE(0, StatusMessages.active),
  CANCELED(3, StatusMessages.canceled),
  ON_HOLD(5, StatusMessages.onHold),
  IN_GRACE_PERIOD(6, StatusMessages.inGracePeriod),
  PAUSED(10, StatusMessages.paused),
  EXPIRED(13, StatusMessages.expired),
  RENEWED(2, StatusMessages.none),
  PRICE_CHANGE_CONFIRMED(8, StatusMessages.none),
  DEFERRED(9, StatusMessages.none),
  PAUSE_SCHEDULE_CHANGED(11, StatusMessages.none),
  REVOKED(12, StatusMessages.none);

  companion object {
    /**
     * Keeps input order and drops repeats by equals, then converts each number with toInt and
     * takes the status with that value. A number with no matching value makes first throw
     * NoSuchElementException.
     */
    fun fromValues(list: List<Number>): List<SubscriptionStatus> =
      list.distinct().map { i -> enumValues<SubscriptionStatus>().first { it.value == i.toInt() } }
  }
}
