/*
 * Throw JsonDataException naming the target's type, for a null required property or an
 * unrecognised type; both functions return Nothing.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonDataException

internal fun NotificationTargetJson.throwNullProperty(property: String): Nothing {
    throw JsonDataException("Property $property cannot be null for target type $type")
}

internal fun NotificationTargetJson.throwInvalidTargetType(): Nothing {
    throw JsonDataException("Invalid target type $type")
}
