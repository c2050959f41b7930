/*
 * Turns a ConditionalNotificationTarget into its JSON string through the injected Moshi adapter.
 * It is the writing counterpart of ConditionalNotificationTargetDeserializer.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.domain.model.ConditionalNotificationTarget
import com.rensazo.recolor.domain.util.data.Serializer

class ConditionalNotificationTargetSerializer(
    private val adapter: JsonAdapter<ConditionalNotificationTarget>
) : Serializer<ConditionalNotificationTarget, String> {
    override fun serialize(value: ConditionalNotificationTarget): String {
        return adapter.toJson(value)
    }
}
