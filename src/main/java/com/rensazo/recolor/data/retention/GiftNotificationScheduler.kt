/*
 * Declares the contract to schedule a gift notification at a millisecond time, or clear it.
 */
package com.rensazo.recolor.data.retention

interface GiftNotificationScheduler {
    fun scheduleAt(nextGiftTimeMillis: Long)
    fun clear()
}
