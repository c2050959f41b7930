/*
 * Reads and writes a RestrictionsJson as a JSON object with a single required "post" key, and
 * hands the nested value to Moshi's PostRestrictionsJson adapter. Unknown keys are skipped when
 * reading. A null or absent "post" makes reading fail.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class RestrictionsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RestrictionsJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("post")

  private val postRestrictionsJsonAdapter: JsonAdapter<PostRestrictionsJson> =
      moshi.adapter(PostRestrictionsJson::class.java, emptySet(), "post")

  override fun fromJson(reader: JsonReader): RestrictionsJson {
    var post: PostRestrictionsJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "post" and -1 for any other key. The -1 branch skips both the
      // name and its value so the reader stays aligned on the next key.
      when (reader.selectName(options)) {
        0 -> {
          post = postRestrictionsJsonAdapter.fromJson(reader) ?: throw unexpectedNull("post",
              "post", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws here if the object closed without a "post" key.
    return RestrictionsJson(
        post = post ?: throw missingProperty("post", "post", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestrictionsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("post")
    postRestrictionsJsonAdapter.toJson(writer, value_.post)
    writer.endObject()
  }

  /**
   * The capacity 38 is the exact length of "GeneratedJsonAdapter(RestrictionsJson)": 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RestrictionsJson").append(')')
    }
}
