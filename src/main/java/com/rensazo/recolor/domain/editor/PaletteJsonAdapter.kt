/*
 * Converts a Palette to and from a JSON object holding two string fields, "filter" and "name",
 * with Moshi. Reading walks the object's names against a precomputed options table, reads each
 * known field through one shared String adapter and skips any other name with its value. Writing
 * emits both fields in fixed order. Passing a null Palette to toJson throws, so nullable values
 * need nullSafe().
 */
package com.rensazo.recolor.domain.editor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class PaletteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Palette>() {
    /**
     * selectName returns the index into this table: 0 for "filter", 1 for "name", and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filter", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "filter")

    override fun toJson(writer: JsonWriter, value: Palette?) {
        writePalette(writer,value)
    }

    override fun fromJson(reader: JsonReader): Palette {
        var _reader = reader
        var filter: String? = null
        var name: String? = null

        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit JSON null for either field throws here instead of leaving the field
                // unset.
                0 -> filter = stringAdapter.fromJson(_reader) ?: throw unexpectedNull("filter", "filter", _reader)
                1 -> name = stringAdapter.fromJson(_reader) ?: throw unexpectedNull("name", "name", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // A field missing from the object throws missingProperty here; if a name appears twice,
        // the last value read wins.
        return Palette(
            filter = filter ?: throw missingProperty("filter", "filter", _reader),
            name = name ?: throw missingProperty("name", "name", _reader)
        )
    }
    private fun writePalette(writer: JsonWriter, value_:Palette?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filter")
        stringAdapter.toJson(writer, value_.filter)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Palette").append(')')
        }
    }
}
