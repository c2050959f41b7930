/*
 * Small JsonWriter helpers: named writes a key before its block, and array brackets its block.
 */
package com.rensazo.recolor.data.util.moshi

import com.squareup.moshi.JsonWriter

fun JsonWriter.named(name: String, block: JsonWriter.() -> Unit) {
    name(name)
    block()
}

fun JsonWriter.array(block: JsonWriter.() -> Unit) {
    beginArray()
    block()
    endArray()
}
