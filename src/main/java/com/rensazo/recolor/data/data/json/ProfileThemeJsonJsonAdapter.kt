/*
 * Moshi adapter for ProfileThemeJson. It reads an object whose only known key is gradient, parsed
 * as a list of strings, and writes the object back with that single key. ProfileThemeJsonAdapter's
 * converters turn this form into ProfileTheme.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ProfileThemeJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileThemeJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gradient")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "gradient")

  override fun fromJson(reader: JsonReader): ProfileThemeJson {
    var gradient: List<String>? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for gradient throws unexpectedNull, and an absent key throws
        // missingProperty after endObject. An empty list passes here, because the two-color check
        // happens later in ProfileThemeJsonAdapter.
        0 -> {
          gradient = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("gradient",
              "gradient", reader)
        }
      }
    }
    reader.endObject()
    return ProfileThemeJson(
        gradient = gradient ?: throw missingProperty("gradient", "gradient", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileThemeJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gradient")
    listOfStringAdapter.toJson(writer, value.gradient)
    writer.endObject()
  }

  /**
   * Capacity 38 is the length of GeneratedJsonAdapter(ProfileThemeJson).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ProfileThemeJson").append(')')
  }
}
