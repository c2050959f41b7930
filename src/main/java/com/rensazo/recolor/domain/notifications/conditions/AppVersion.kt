/*
 * Long-valued parameter that a BinaryApply leaf compares with a Long constant.
 */
package com.rensazo.recolor.domain.notifications.conditions

object AppVersion : LongParameter()
