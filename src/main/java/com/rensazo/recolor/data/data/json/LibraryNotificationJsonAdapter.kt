/*
 * Moshi adapter between the wire class LibraryNotificationJson and the domain LibraryNotification.
 * It copies each field one to one and hands the condition expression to ExprJsonAdapter in both
 * directions.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.LibraryNotification

object LibraryNotificationJsonAdapter {
    /**
     * Moshi first reads the JSON into LibraryNotificationJson with its generated adapter, so
     * defaults already apply here. Only conditions is converted, and it becomes the domain
     * condition.
     */
    @FromJson
    fun fromJson(json: LibraryNotificationJson): LibraryNotification =
        with(json) {
            LibraryNotification(
                id = id,
                name = name,
                text = text,
                publishStartDateMillis = publishStartDateMillis,
                publishEndDateMillis = publishEndDateMillis,
                repeatingPeriodMillis = repeatingPeriodMillis,
                condition = ExprJsonAdapter.fromJson(conditions),
                target = target
            )
        }

    /**
     * Mirrors fromJson: the domain condition is turned back into ExprJson and stored as
     * conditions.
     */
    @ToJson
    fun toJson(value: LibraryNotification): LibraryNotificationJson =
        LibraryNotificationJson(
            id = value.id,
            name = value.name,
            text = value.text,
            publishStartDateMillis = value.publishStartDateMillis,
            publishEndDateMillis = value.publishEndDateMillis,
            repeatingPeriodMillis = value.repeatingPeriodMillis,
            conditions = ExprJsonAdapter.toJson(value.condition),
            target = value.target
        )
}
