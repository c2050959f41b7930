/*
 * Helpers for walking a Moshi JsonReader. inObject and inArray consume a container's brackets
 * around a body that must read every member, and objectArray and useObject are built on them.
 */
package com.rensazo.recolor.data.util.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

fun <T> JsonReader.inObject(f: () -> T): T {
    beginObject()
    val it = f()
    endObject()
    return it
}

fun <T> JsonReader.inArray(f: () -> T): T {
    beginArray()
    val it = f()
    endArray()
    return it
}

/**
 * The callback must consume the value after each name, or the next nextName call throws.
 */
inline fun JsonReader.forEachName(f: (String) -> Unit) {
    while (hasNext()) {
        val name = nextName()

        f(name)
    }
}

fun <T: Any> JsonReader.objectArray(adapter: JsonAdapter<T>): List<T> = inArray {
    val list = ArrayList<T?>()
    while (hasNext()) {
        list.add(adapter.fromJson(this@objectArray))
    }
    // If the adapter returns null for any element, this throws IllegalArgumentException.
    list.requireNoNulls()
}

fun <T: Any> JsonReader.objectVia(adapter: JsonAdapter<T>): T? = adapter.fromJson(this)

fun <T> JsonReader.useObject(f: JsonReader.() -> T): T {
    return use { reader -> inObject { reader.f() } }
}
