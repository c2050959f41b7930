/*
 * Offers two equivalent entry points that wrap a Json block in one JSON object on a writer.
 */
package com.rensazo.recolor.data.util.moshi

import com.squareup.moshi.JsonWriter

fun json(writer: JsonWriter, block: Json.() -> Unit) {
    writer.beginObject()
    Json(writer).block()
    writer.endObject()
}

operator fun JsonWriter.invoke(block: Json.() -> Unit) {
    beginObject()
    Json(this).block()
    endObject()
}
