/*
 * Holds one conditional notification: id, name, text, an Expr condition, a publish start with
 * nullable end and repeat period, and a target.
 */
package com.rensazo.recolor.domain.model

import com.rensazo.recolor.domain.notifications.conditions.Expr

data class ConditionalNotification(
    val id: Long,
    val name: String,
    val text: String,
    val condition: Expr,
    val publishStartDateMillis: Long,
    val publishEndDateMillis: Long?,
    val repeatingPeriodMillis: Long?,
    val target: NotificationTarget
)
