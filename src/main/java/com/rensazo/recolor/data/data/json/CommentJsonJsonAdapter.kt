/*
 * Streams CommentJson to and from JSON by hand in the form of a Moshi generated adapter. fromJson
 * matches each name against a precomputed options table and reads every value through one shared
 * String adapter. It builds the object only after endObject, so a missing field is reported once
 * the whole object has been consumed. toJson writes the five fields in a fixed order.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class CommentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CommentJson>() {
  /**
   * The order of these names fixes the indices selectName returns below: "key" is 0 and
   * "commentTimestamp" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "key",
    "commentAuthor",
    "commentAuthorUID",
    "commentText",
    "commentTimestamp"
  )
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "key")

  override fun toString(): String = "GeneratedJsonAdapter(CommentJson)"

  override fun fromJson(reader: JsonReader): CommentJson {
    reader.beginObject()
    var key: String? = null
    var commentAuthor: String? = null
    var commentAuthorUID: String? = null
    var commentText: String? = null
    var commentTimestamp: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A field that is present but JSON null fails at once with unexpectedNull, while an absent
        // field fails later with missingProperty.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> commentAuthor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentAuthor",
            "commentAuthor", reader)
        2 -> commentAuthorUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentAuthorUID",
            "commentAuthorUID", reader)
        3 -> commentText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentText",
            "commentText", reader)
        4 -> commentTimestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentTimestamp",
            "commentTimestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so unknown
          // fields never derail the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated name is not an error: the last value read wins, e.g. two "key" entries keep the
    // second.
    return CommentJson(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        commentAuthor = commentAuthor ?: throw Util.missingProperty("commentAuthor", "commentAuthor",
            reader),
        commentAuthorUID = commentAuthorUID ?: throw Util.missingProperty("commentAuthorUID",
            "commentAuthorUID", reader),
        commentText = commentText ?: throw Util.missingProperty("commentText", "commentText",
            reader),
        commentTimestamp = commentTimestamp ?: throw Util.missingProperty("commentTimestamp",
            "commentTimestamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommentJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("commentAuthor")
    stringAdapter.toJson(writer, value_.commentAuthor)
    writer.name("commentAuthorUID")
    stringAdapter.toJson(writer, value_.commentAuthorUID)
    writer.name("commentText")
    stringAdapter.toJson(writer, value_.commentText)
    writer.name("commentTimestamp")
    stringAdapter.toJson(writer, value_.commentTimestamp)
    writer.endObject()
  }
}
