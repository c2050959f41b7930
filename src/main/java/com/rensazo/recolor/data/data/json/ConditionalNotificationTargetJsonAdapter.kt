/*
 * Moshi adapter methods that map a ConditionalNotificationTarget to and from its string key
 * through the TARGETS map, applied only where the ConditionalNotificationTargetString qualifier is
 * present.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.ConditionalNotificationTarget
import com.rensazo.recolor.domain.model.Home

object ConditionalNotificationTargetJsonAdapter {
    @FromJson
    @ConditionalNotificationTargetString
    fun fromJson(value: String): ConditionalNotificationTarget {
        // Unknown keys fall back to Home instead of raising a parse error. For example, "settings"
        // reads as Home.
        return TARGETS[value] ?: Home
    }

    @ToJson
    fun toJson(@ConditionalNotificationTargetString target: ConditionalNotificationTarget): String {
        // The reverse lookup uses the same map as fromJson, so written keys read back unchanged:
        // Gallery writes "gallery", which reads back as Gallery.
        return TARGETS.getKey(target)
    }
}
