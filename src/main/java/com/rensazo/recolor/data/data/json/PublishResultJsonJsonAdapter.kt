/*
 * Parses and writes PublishResultJson as an object with two required string fields. fromJson skips
 * unknown keys, rejects a JSON null with unexpectedNull and rejects an absent key with
 * missingProperty after the closing brace. toJson writes key and then url.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PublishResultJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PublishResultJson>() {
  /**
   * selectName returns 0 for key and 1 for url, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "url")

  /**
   * One String adapter decodes both key and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PublishResultJson").append(')') }

  override fun fromJson(reader: JsonReader): PublishResultJson {
    var key: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If key appears twice, the last value wins.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are absent, the error names key, because it is checked first.
    return PublishResultJson(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PublishResultJson?) {
    // Only non-null values can be written directly; nullSafe() is needed for null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
