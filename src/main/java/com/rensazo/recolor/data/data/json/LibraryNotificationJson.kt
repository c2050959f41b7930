/*
 * Moshi-generated wire form of a library notification. Optional fields have defaults, so missing
 * JSON keys give no end date, no repeating period, the HOME target and the TRUE_EXPRESSION
 * condition. JSON key names differ from the property names.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.model.NotificationTarget

@JsonClass(generateAdapter = true)
class LibraryNotificationJson(
    val id: Long,
    val name: String,
    val text: String,
    @Json(name = "publishStartDate") @TimeSecondsUtc val publishStartDateMillis: Long,
    @Json(name = "publishEndDate") @TimeSecondsUtc val publishEndDateMillis: Long? = null,
    @Json(name = "repeatingPeriod") @TimeSeconds val repeatingPeriodMillis: Long? = null,
    val target: NotificationTarget = NotificationTarget.HOME,
    val conditions: ExprJson = ExprJson.TRUE_EXPRESSION
)
