/*
 * Immutable notification record holding text, a condition Expr, a publish start time, nullable end
 * and repeat period, and a target.
 */
package com.rensazo.recolor.domain.model

import com.rensazo.recolor.domain.notifications.conditions.Expr

data class LibraryNotification(
        val id: Long,
        val name: String,
        val text: String,
        val condition: Expr,
        val publishStartDateMillis: Long,
        val publishEndDateMillis: Long?,
        val repeatingPeriodMillis: Long?,
        val target: NotificationTarget
)
