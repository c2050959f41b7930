package com.rensazo.recolor.domain.notifications.conditions

/**
 * Number of pictures the user has colored today.
 */
object ColoredPicturesTodayCount : LongParameter()
