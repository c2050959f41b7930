/*
 * Maps between the ConditionalNotificationJson wire form and the ConditionalNotification domain
 * model, converting the condition expression through ExprJsonAdapter in each direction.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.ConditionalNotification

object ConditionalNotificationJsonAdapter {
  /**
   * Arguments are positional. The condition is fourth in the domain constructor but last in the
   * JSON class, so reordering either constructor breaks this mapping.
   */
  @FromJson
  fun fromJson(json: ConditionalNotificationJson) = ConditionalNotification(
    json.id,
    json.name,
    json.text,
        ExprJsonAdapter.fromJson(
          json.conditions),
    json.publishStartDateMillis,
    json.publishEndDateMillis,
    json.repeatingPeriodMillis,
    json.target
  )

  @ToJson
  fun toJson(value: ConditionalNotification) = ConditionalNotificationJson(
    value.id,
    value.name,
    value.text,
    value.publishStartDateMillis,
    value.publishEndDateMillis,
    value.repeatingPeriodMillis,
    value.target,
        ExprJsonAdapter.toJson(
          value.condition)
  )
}
