package com.rensazo.recolor.domain.model

import unnamed.EitherBase

/**
 * Start is required while end and repeat period are nullable, so a missing end or period must be
 * handled by readers.
 */
data class LibraryNotification(
        val id: Long,
        val name: String,
        val text: String,
        val condition: EitherBase,
        val publishStartDateMillis: Long,
        val publishEndDateMillis: Long?,
        val repeatingPeriodMillis: Long?,
        val target: NotificationTarget
)
