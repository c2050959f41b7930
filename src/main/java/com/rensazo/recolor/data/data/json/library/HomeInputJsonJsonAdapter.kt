/*
 * Reads and writes HomeInputJson as a JSON object with the keys latest and all_time, passing both
 * through one List<String> adapter taken from the Moshi instance. Reading matches each name
 * against prebuilt options, keeps the last value of a repeated key, skips unknown keys, and throws
 * JsonDataException when either list is null or absent. Writing rejects a null value and always
 * emits latest before all_time.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomeInputJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeInputJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latest", "all_time")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "latest")

  override fun fromJson(reader: JsonReader): HomeInputJson {
    var latest: List<String>? = null
    var allTime: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options (0 for latest, 1 for all_time) or -1 for any other
      // name.
      when (reader.selectName(options)) {
        0 -> latest = listOfStringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'latest' was null at ${reader.path}")
        1 -> allTime = listOfStringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'allTime' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeInputJson(
		latest = latest ?: throw JsonDataException("Required property 'latest' missing at ${reader.path}"),
		allTime = allTime ?: throw JsonDataException("Required property 'allTime' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: HomeInputJson?) {
    // Nullable values must go through nullSafe(), which handles null before this method is called.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("latest")
    listOfStringAdapter.toJson(writer, value.latest)
    writer.name("all_time")
    listOfStringAdapter.toJson(writer, value.allTime)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HomeInputJson)"
}
