package com.rensazo.recolor.domain.notifications.conditions

/**
 * Long-valued parameter, compared numerically with a leaf's Long constant.
 */
object ColoredPicturesCount : LongParameter()
