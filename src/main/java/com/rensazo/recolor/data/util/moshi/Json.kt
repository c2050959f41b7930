/*
 * Provides a receiver-scoped builder for writing JSON object members to a Moshi JsonWriter, where
 * "key" to value writes the name and then the value. Nested objects and arrays open and close the
 * writer's containers around their contents. Values that need a Moshi adapter instead return a
 * PendingAdaptation, whose step writes the name and value only when it is called with an adapter.
 */
package com.rensazo.recolor.data.util.moshi

import com.squareup.moshi.JsonWriter

/**
 * Its only state is the writer, so nested blocks get a fresh Json over the same writer and all
 * output goes to one stream. The caller must already have opened the enclosing object.
 */
class Json(private val writer: JsonWriter) {
    infix fun String.to(x: String) {
        writer.name(this)
        writer.value(x)
    }

    infix fun String.to(x: Long) {
        writer.name(this)
        writer.value(x)
    }

    infix fun String.to(x: Boolean) {
        writer.name(this)
        writer.value(x)
    }

    infix fun String.to(x: Double) {
        writer.name(this)
        writer.value(x)
    }

    infix fun String.to(x: Number) {
        writer.name(this)
        writer.value(x)
    }

    /**
     * The lambda gets a new Json bound to the same writer, so the members it writes land inside
     * the object opened here.
     */
    infix fun String.to(x: (Json) -> Unit) {
        writer.name(this)
        writer.beginObject()
        x(Json(writer))
        writer.endObject()
    }

    /**
     * This generic form covers types that have no dedicated overload. The name is written inside
     * the step, so a name and its value are emitted together.
     */
    infix fun <T : Any> String.to(x: T): PendingAdaptation<T> = PendingAdaptation { adapter ->
        writer.name(this)
        adapter.toJson(writer, x)
    }

    infix fun String.to(x: Array<Long>) {
        writer.name(this)
        writer.beginArray()
        x.forEach(writer::value)
        writer.endArray()
    }

    infix fun String.to(x: Array<Boolean>) {
        writer.name(this)
        writer.beginArray()
        x.forEach(writer::value)
        writer.endArray()
    }

    infix fun String.to(x: Array<Double>) {
        writer.name(this)
        writer.beginArray()
        x.forEach(writer::value)
        writer.endArray()
    }

    infix fun String.to(x: List<String>) {
        writer.name(this)
        writer.beginArray()
        x.forEach(writer::value)
        writer.endArray()
    }

    @JvmName("toNumbers")
    infix fun String.to(x: List<Number>) {
        writer.name(this)
        writer.beginArray()
        x.forEach(writer::value)
        writer.endArray()
    }

    @JvmName("toObjects")
    infix fun String.to(x: List<(Json) -> Unit>) {
        writer.name(this)
        writer.beginArray()
        x.forEach { f ->
            writer.beginObject()
            f(Json(writer))
            writer.endObject()
        }
        writer.endArray()
    }

    /**
     * Writes the name, then an array with each element serialised by the same adapter. An empty
     * list yields [].
     */
    infix fun <T> String.toAdaptedList(x: List<T>): PendingAdaptation<T> = PendingAdaptation { adapter ->
        writer.name(this)
        writer.beginArray()
        x.forEach { adapter.toJson(writer, it) }
        writer.endArray()
    }
}
