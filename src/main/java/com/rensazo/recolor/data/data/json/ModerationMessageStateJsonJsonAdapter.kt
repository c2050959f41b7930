/*
 * Reads and writes a JSON object holding one boolean field, readByUser, matching names against a
 * prebuilt option table and handing the value to Moshi's boolean adapter. Reading requires the
 * field to be present and non-null. Unknown fields are skipped, and if the field repeats, the last
 * value wins.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModerationMessageStateJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ModerationMessageStateJson>() {
  /**
   * selectName returns 0 for readByUser and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readByUser")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "readByUser")

  override fun fromJson(reader: JsonReader): ModerationMessageStateJson {
    // Stays null until the field is read, so a missing field can be detected after the loop.
    var readByUser: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> readByUser = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("readByUser", "readByUser", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModerationMessageStateJson(
        readByUser = readByUser ?: throw Util.missingProperty("readByUser", "readByUser", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModerationMessageStateJson?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readByUser")
    booleanAdapter.toJson(writer, value_.readByUser)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("ModerationMessageStateJson").append(')')
  }
}
