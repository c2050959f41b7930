/*
 * Declares the contract for handing a batch of conditional notifications to a scheduler.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.model.ConditionalNotification

interface ConditionalNotificationScheduler {
    fun schedule(notifications: List<ConditionalNotification>)
}
