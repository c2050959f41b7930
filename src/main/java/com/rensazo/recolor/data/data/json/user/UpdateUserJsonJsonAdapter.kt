/*
 * Reads and writes UpdateUserJson as a JSON object with the keys userDisplayName, userDescription,
 * userProfilePicture and userStyle. Only userDisplayName is required. The other three accept null
 * or absence, and userStyle is handled by whatever ProfileThemeJson adapter the given Moshi
 * resolves. fromJson keeps the last value of a repeated key, skips unknown keys and checks the
 * required key after the closing brace. write emits all four keys in a fixed order and rejects a
 * null object.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.data.data.json.ProfileThemeJson

class UpdateUserJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserJson>() {

  /**
   * Index order must match the when branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userDisplayName",
      "userDescription", "userProfilePicture", "userStyle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userDisplayName")

  /**
   * Shared by userDescription and userProfilePicture. The name argument labels lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userDescription")

  private val nullableProfileThemeJsonAdapter: JsonAdapter<ProfileThemeJson?> =
      moshi.adapter(ProfileThemeJson::class.java, emptySet(), "userStyle")

  override fun toJson(writer: JsonWriter, value: UpdateUserJson?) {
    write(writer, value)
  }

  override fun fromJson(reader: JsonReader): UpdateUserJson {
    reader.beginObject()
    var userDisplayName: String? = null
    var userDescription: String? = null
    var userProfilePicture: String? = null
    var userStyle: ProfileThemeJson? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here. An absent key is caught later, at construction.
        0 -> userDisplayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userDisplayName", "userDisplayName", reader)
        1 -> userDescription = nullableStringAdapter.fromJson(reader)
        2 -> userProfilePicture = nullableStringAdapter.fromJson(reader)
        3 -> userStyle = nullableProfileThemeJsonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input of only {"userStyle": null} reaches here with userDisplayName unset and
    // throws missingProperty.
    return UpdateUserJson(
        userDisplayName = userDisplayName ?: throw Util.missingProperty("userDisplayName", "userDisplayName", reader),
        userDescription = userDescription,
        userProfilePicture = userProfilePicture,
        userStyle = userStyle
      )
  }

  fun write(writer: JsonWriter, value: UpdateUserJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userDisplayName")
    stringAdapter.toJson(writer, value.userDisplayName)
    writer.name("userDescription")
    nullableStringAdapter.toJson(writer, value.userDescription)
    writer.name("userProfilePicture")
    nullableStringAdapter.toJson(writer, value.userProfilePicture)
    writer.name("userStyle")
    nullableProfileThemeJsonAdapter.toJson(writer, value.userStyle)
    writer.endObject()
  }

  /**
   * Capacity 36 equals the length of GeneratedJsonAdapter(UpdateUserJson): 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UpdateUserJson").append(')')
    }
}
