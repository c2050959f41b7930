/*
 * Subscription length reported with a Subscribed event.
 */
package com.rensazo.recolor.domain.analytics

/** Period of the subscription */
sealed class SubscriptionPeriod {
    /**
     * Defaults to false, so Year and Unknown always report no trial.
     */
    open val isTrial: Boolean = false
    data class Week(override val isTrial: Boolean): SubscriptionPeriod()
    data class Month(override val isTrial: Boolean): SubscriptionPeriod()
    object Year : SubscriptionPeriod()
    object Unknown : SubscriptionPeriod()
}
