/*
 * Reads and writes PublishCommentJson as an object holding a string text and a mentions array.
 * fromJson requires both keys with non-null values and skips unknown keys. toJson always emits
 * text first, then mentions.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PublishCommentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PublishCommentJson>() {
  /**
   * Index 0 is text and index 1 is mentions, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "mentions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  /**
   * Because Set<String> is a parameterized type, it has to be built with
   * Types.newParameterizedType. Moshi's collection adapter reads the JSON array into a set, so
   * duplicate strings collapse into one.
   */
  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "mentions")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PublishCommentJson").append(')') }

  override fun fromJson(reader: JsonReader): PublishCommentJson {
    var text: String? = null
    var mentions: Set<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        // An empty array is accepted and yields an empty set; only JSON null fails here.
        1 -> mentions = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mentions",
            "mentions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PublishCommentJson(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        mentions = mentions ?: throw Util.missingProperty("mentions", "mentions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PublishCommentJson?) {
    // Null values are rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("mentions")
    setOfStringAdapter.toJson(writer, value_.mentions)
    writer.endObject()
  }
}
