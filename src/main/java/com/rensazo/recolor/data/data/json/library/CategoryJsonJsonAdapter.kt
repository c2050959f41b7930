/*
 * Reads and writes CategoryJson as a JSON object with two string members, name and action.
 * fromJson walks the object's members, matches each name against a prebuilt option list and skips
 * any it does not know. It builds the object only after the closing brace, and only if both fields
 * were seen. toJson writes both fields in a fixed order through the same string adapter.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class CategoryJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryJson>() {
  /**
   * The position of each name here is the branch number in fromJson: 0 is name and 1 is action.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): CategoryJson {
    reader.beginObject()
    var name: String? = null
    var action: String? = null
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, so an input such as
      // {"name":"a","x":1,"action":"b"} skips x and still yields name "a" and action "b".
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        1 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoryJson(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: CategoryJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.getName())
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CategoryJson").append(')')
  }
}
