/*
 * Turns a JSON string into a ConditionalNotificationTarget through the injected Moshi adapter,
 * serving as the String-to-target direction of the Serializer interface.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.domain.model.ConditionalNotificationTarget
import com.rensazo.recolor.domain.model.Home
import com.rensazo.recolor.domain.util.data.Serializer

class ConditionalNotificationTargetDeserializer(
    private val adapter: JsonAdapter<ConditionalNotificationTarget>
) : Serializer<String, ConditionalNotificationTarget> {
    override fun serialize(value: String): ConditionalNotificationTarget {
        // A null result from the adapter falls back to Home, so callers never receive null.
        return adapter.fromJson(value) ?: Home
    }
}
