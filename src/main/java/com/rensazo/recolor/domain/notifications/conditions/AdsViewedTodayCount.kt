package com.rensazo.recolor.domain.notifications.conditions

/**
 * Number of ads the user has viewed for today.
 */
object AdsViewedTodayCount: LongParameter()
