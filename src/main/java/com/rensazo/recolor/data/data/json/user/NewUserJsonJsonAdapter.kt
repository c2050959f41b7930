/*
 * Reads and writes NewUserJson as a JSON object with the keys userDisplayName, userProfilePicture
 * and userLocale. fromJson matches keys against a fixed option table and skips unknown keys. If a
 * key repeats, the last value wins. It checks the required keys only after the closing brace.
 * write emits all three keys in a fixed order and rejects a null object, so nullable values need
 * nullSafe() wrapping.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewUserJsonJsonAdapter(moshi: Moshi) : JsonAdapter<NewUserJson>() {

  /**
   * These indices are the numbers matched by the when in fromJson, so reordering the names would
   * remap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userDisplayName",
      "userProfilePicture", "userLocale")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userDisplayName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userProfilePicture")

  override fun toJson(writer: JsonWriter, value: NewUserJson?) {
    write(writer, value)
  }

  override fun fromJson(reader: JsonReader): NewUserJson {
    reader.beginObject()
    var userDisplayName: String? = null
    var userProfilePicture: String? = null
    var userLocale: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once. For example, {"userDisplayName": null}
        // fails here rather than at construction.
        0 -> userDisplayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userDisplayName", "userDisplayName", reader)
        1 -> userProfilePicture = nullableStringAdapter.fromJson(reader)
        2 -> userLocale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userLocale", "userLocale", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its variable null, so the missing-property error fires here. For
    // userProfilePicture, an explicit null and an absent key both give null.
    return NewUserJson(
        userDisplayName = userDisplayName ?: throw Util.missingProperty("userDisplayName", "userDisplayName", reader),
        userProfilePicture = userProfilePicture,
        userLocale = userLocale ?: throw Util.missingProperty("userLocale", "userLocale", reader)
      )
  }

  fun write(writer: JsonWriter, value: NewUserJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userDisplayName")
    stringAdapter.toJson(writer, value.userDisplayName)
    writer.name("userProfilePicture")
    nullableStringAdapter.toJson(writer, value.userProfilePicture)
    writer.name("userLocale")
    stringAdapter.toJson(writer, value.userLocale)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of GeneratedJsonAdapter(NewUserJson): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NewUserJson").append(')')
    }
}
