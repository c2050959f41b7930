/*
 * Declares one event per dialog choice, each holding a SubscriptionStatusResult. Being data
 * classes, they compare by that status.
 */
package com.rensazo.recolor.domain.analytics

import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult

// The subscription status dialog's choices.

data class SubscriptionStatusCheckPlayEvent(val status: SubscriptionStatusResult) : Event()

data class SubscriptionStatusRemindLaterEvent(val status: SubscriptionStatusResult) : Event()

data class SubscriptionStatusNeverShowAgainEvent(val status: SubscriptionStatusResult) : Event()
