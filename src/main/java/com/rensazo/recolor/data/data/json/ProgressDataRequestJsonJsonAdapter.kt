/*
 * Reads and writes ProgressDataRequestJson as a JSON object with three required string fields
 * through Moshi's streaming reader and writer. fromJson gathers each field into a local nullable
 * and checks them only after the closing brace, so an absent key and an explicit null fail with
 * different errors. toJson always writes uid, pid and progressData in that order, through one
 * shared String adapter.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgressDataRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressDataRequestJson>() {
  /**
   * selectName returns a position in this list, so the order must match the when branches 0, 1 and
   * 2 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "pid", "progressData")

  /**
   * One adapter serves all three fields; the "uid" argument only labels the lookup for Moshi's
   * error reporting.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ProgressDataRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): ProgressDataRequestJson {
    var uid: String? = null
    var pid: String? = null
    var progressData: String? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while an absent key is reported
        // later by missingProperty.
        0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
            reader)
        1 -> pid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pid", "pid", reader)
        2 -> progressData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progressData",
            "progressData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProgressDataRequestJson(
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        pid = pid ?: throw Util.missingProperty("pid", "pid", reader),
        progressData = progressData ?:
            throw Util.missingProperty("progressData", "progressData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProgressDataRequestJson?) {
    if (value_ == null) {
      // Only non-null values are accepted; wrapping with nullSafe() handles null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("pid")
    stringAdapter.toJson(writer, value_.pid)
    writer.name("progressData")
    stringAdapter.toJson(writer, value_.progressData)
    writer.endObject()
  }
}
