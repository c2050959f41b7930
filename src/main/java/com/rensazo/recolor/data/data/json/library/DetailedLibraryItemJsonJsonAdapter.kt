/*
 * Reads and writes DetailedLibraryItemJson with Moshi, one property at a time, passing each value
 * to an adapter that the constructor gets once from the Moshi instance. fromJson walks the object
 * and matches each name by its index in the options table. After the loop it rejects a missing
 * name or resources, then takes free and config from a default-built instance when they did not
 * appear. toJson writes the four properties in a fixed order.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class DetailedLibraryItemJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetailedLibraryItemJson>() {
  /**
   * selectName returns indices in this order: 0 name, 1 free, 2 resources, 3 config; the when
   * branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "free", "resources",
      "config")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "free")

  private val libraryItemResourcesJsonAdapter:
      JsonAdapter<LibraryItemResourcesJson> = moshi.adapter(LibraryItemResourcesJson::class.java,
      emptySet(), "resources")

  private val nullableConfig3dJsonAdapter: JsonAdapter<Config3dJson?> =
      moshi.adapter(Config3dJson::class.java, emptySet(), "config")

  override fun fromJson(reader: JsonReader): DetailedLibraryItemJson {
    var name: String? = null
    // A null after the loop means the key never appeared, so the class default is used instead.
    var free: Boolean? = null
    var resources: LibraryItemResourcesJson? = null
    var config: Config3dJson? = null
    // Tracks whether "config" was present, so an explicit null is kept instead of the default.
    var configSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        // A JSON null for free is rejected rather than read as false.
        1 -> free = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'free' was null at ${reader.path}")
        2 -> resources = libraryItemResourcesJsonAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'resources' was null at ${reader.path}")
        3 -> {
          config = nullableConfig3dJsonAdapter.fromJson(reader)
          configSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (name == null) {
      throw JsonDataException("Required property 'name' missing at ${reader.path}")
    }
    if (resources == null) {
      throw JsonDataException("Required property 'resources' missing at ${reader.path}")
    }
    // Building with only the required arguments produces the declared defaults, so they stay
    // defined in one place; for example, a missing free becomes false.
    val defaults = DetailedLibraryItemJson(name = name, resources = resources)
    return DetailedLibraryItemJson(name,
        free ?: defaults.free,
        resources,
        if (configSet) config else defaults.config)
  }

  override fun toJson(writer: JsonWriter, value: DetailedLibraryItemJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("free")
    booleanAdapter.toJson(writer, value.free)
    writer.name("resources")
    libraryItemResourcesJsonAdapter.toJson(writer, value.resources)
    writer.name("config")
    nullableConfig3dJsonAdapter.toJson(writer, value.config)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DetailedLibraryItemJson)"
}
