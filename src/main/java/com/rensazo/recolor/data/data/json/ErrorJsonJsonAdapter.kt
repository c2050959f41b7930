/*
 * Reads and writes ErrorJson with Moshi's streaming API. fromJson keeps only the "error" field and
 * skips every other name. toJson writes that single field.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class ErrorJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "error"
  )
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "error")

  override fun toString(): String = "GeneratedJsonAdapter(ErrorJson)"

  override fun fromJson(reader: JsonReader): ErrorJson {
    reader.beginObject()
    var error: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A body like {"error": null} fails here, so it never reaches ErrorJsonAdapter's lookup.
        0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "error", e.g. {} or {"message": "x"}, fails here with missingProperty
    // after the object has been closed.
    return ErrorJson(
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
