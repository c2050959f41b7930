/*
 * Reads and writes SubmitPostJson as a flat JSON object with the string keys "libraryItem" and
 * "thumbUrl", using one shared string adapter for both. Reading collects each key into a nullable
 * local, skips unknown keys, and builds the object only after the closing brace is consumed. A
 * null value fails at once, while an absent key fails only after the whole object has been read.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class SubmitPostJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitPostJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("libraryItem", "thumbUrl")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "libraryItem")

  override fun fromJson(reader: JsonReader): SubmitPostJson {
    var libraryItem: String? = null
    var thumbUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order of names in options, so reordering options changes which
      // branch each key reaches. If a key appears twice, its last value wins.
      when (reader.selectName(options)) {
        0 -> {
          libraryItem = stringAdapter.fromJson(reader) ?: throw unexpectedNull("libraryItem",
              "libraryItem", reader)
        }
        1 -> {
          thumbUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbUrl", "thumbUrl",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubmitPostJson(
        libraryItem = libraryItem ?: throw missingProperty("libraryItem", "libraryItem", reader),
        thumbUrl = thumbUrl ?: throw missingProperty("thumbUrl", "thumbUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubmitPostJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("libraryItem")
    stringAdapter.toJson(writer, value_.libraryItem)
    writer.name("thumbUrl")
    stringAdapter.toJson(writer, value_.thumbUrl)
    writer.endObject()
  }

  /**
   * 36 = 21 + 14 + 1, the length of the string that is built.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SubmitPostJson").append(')')
    }
}
