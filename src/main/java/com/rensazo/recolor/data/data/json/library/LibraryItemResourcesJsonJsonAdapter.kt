/*
 * Reads and writes LibraryItemResourcesJson as an object with a required "resources" key and an
 * optional "config" key. fromJson decodes each known key with an adapter obtained from Moshi and
 * tracks in a mask whether "config" appeared. If it did, the constructor is called directly; if
 * not, a cached reflected defaults constructor is used, so config takes its declared default.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryItemResourcesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryItemResourcesJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resources", "config")
  
    private val libraryItemGeneralResourcesJsonAdapter: JsonAdapter<LibraryItemGeneralResourcesJson>
        = moshi.adapter<LibraryItemGeneralResourcesJson>(LibraryItemGeneralResourcesJson::class.java,
        emptySet(), "resources")
  
    /**
     * Nullable adapter, so a JSON null for "config" is accepted and stored as null rather than
     * throwing.
     */
    private val nullableConfig3dJsonAdapter: JsonAdapter<Config3dJson?> = moshi.adapter<Config3dJson?>(
        Config3dJson::class.java, emptySet(), "config")
  
    @Volatile
    private var constructorRef: Constructor<LibraryItemResourcesJson>? = null
  
    /**
     * Capacity 46 equals the length of "GeneratedJsonAdapter(LibraryItemResourcesJson)".
     */
    override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("LibraryItemResourcesJson").append(')')
    }
  
    override fun fromJson(reader: JsonReader): LibraryItemResourcesJson {
        var resources: LibraryItemGeneralResourcesJson? = null
        var config: Config3dJson? = null
        // Bit 1 matches config's parameter position; bit 0 is never cleared because resources has
        // no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null resources value throws here, while a missing one throws missingProperty
                // only after the object ends.
                0 -> resources = libraryItemGeneralResourcesJsonAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("resources", "resources", reader)
                1 -> {
          config = nullableConfig3dJsonAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
                -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
            }
        }
        reader.endObject()
        // An explicit "config": null still clears bit 1 and takes this path with config null; a
        // missing key leaves the mask at -1, so the reflective path is used.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            
            @Suppress("UNCHECKED_CAST")
            return LibraryItemResourcesJson(
                resources = resources ?: throw Util.missingProperty("resources", "resources", reader),
                config = config
          )
        }
        // Reflectively invoke the synthetic defaults constructor
        val constructorRefLocal: Constructor<LibraryItemResourcesJson>?
        val flags: Int
        // Looked up once and cached; concurrent first reads may each look it up and store the same
        // constructor.
        if (constructorRef == null) {
            flags = mask0
            constructorRefLocal =
                LibraryItemResourcesJson::class.java.getDeclaredConstructor(LibraryItemGeneralResourcesJson::class.java, Config3dJson::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRefLocal
        } else {
            flags = mask0
            constructorRefLocal = constructorRef
        }
        return constructorRefLocal!!.newInstance(
            resources ?: throw Util.missingProperty("resources", "resources", reader), config, flags,
            null
      )
    }
  
    override fun toJson(writer: JsonWriter, value_: LibraryItemResourcesJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resources")
        libraryItemGeneralResourcesJsonAdapter.toJson(writer, value_.resources)
        // The key is always written, and a null config is handed to the nullable adapter rather
        // than being skipped here.
        writer.name("config")
        nullableConfig3dJsonAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
