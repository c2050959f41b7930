package com.rensazo.recolor.data.subscriptions

import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult

/** The status named by the result's (Play notification) type; UNKNOWN for any other value. */
val SubscriptionStatusResult.status: SubscriptionStatus
  get() = SubscriptionStatus.values().firstOrNull { it.value == notificationType } ?: SubscriptionStatus.UNKNOWN

/** The subscription needs the user in the Play store (lapsed, or active in its grace period). */
val SubscriptionStatusResult.showCheckGooglePlay: Boolean
  get() = !isActiveSubscription || status == SubscriptionStatus.IN_GRACE_PERIOD

/** The status as it is kept in prefs (its value). */
fun SubscriptionStatusResult.asPrefs(): SubscriptionStatus = status
