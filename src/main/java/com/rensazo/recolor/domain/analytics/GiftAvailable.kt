/*
 * Event noting that a gift became available and whether notifications are enabled.
 */
package com.rensazo.recolor.domain.analytics

data class GiftAvailable(val areNotificationsEnabled: Boolean) : Event()
