/*
 * Converts LibraryItemJson to and from a JSON object whose keys differ from some property names,
 * such as "new", "newlyPublished", "publishDate" and "3d". Reading matches each key against a
 * fixed options table and decodes its value with an adapter obtained from Moshi at construction. A
 * bit mask records which defaulted properties appeared. When all five appear, the constructor is
 * called directly; otherwise a cached reflected defaults constructor receives the mask, so absent
 * properties take their declared defaults.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.data.data.json.TimeSeconds
import java.lang.reflect.Constructor

class LibraryItemJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryItemJson>() {
    /**
     * The index of each key here is what selectName returns and what the branches in fromJson
     * match, so reordering keys requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "resources", "free",
            "new", "newlyPublished", "publishDate", "3d")
  
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")
  
    private val imageResourcesJsonAdapter: JsonAdapter<ImageResourcesJson> =
        moshi.adapter<ImageResourcesJson>(ImageResourcesJson::class.java, emptySet(), "resources")
  
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "free")
  
    /**
     * Looked up with the TimeSeconds qualifier, so the adapter Moshi holds for that qualified Long
     * converts the "publishDate" value in both directions instead of the plain Long adapter.
     */
    private val longAtTimeSecondsAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        setOf(TimeSeconds()), "publishDateMillis")
  
    /**
     * Filled on the first read that lacks a defaulted key; two threads may both look it up and
     * each store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LibraryItemJson>? = null
  
    /**
     * Capacity 37 is exactly the length of "GeneratedJsonAdapter(LibraryItemJson)".
     */
    override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("LibraryItemJson").append(')')
    }
  
    override fun fromJson(reader: JsonReader): LibraryItemJson {
        var name: String? = null
        var resources: ImageResourcesJson? = null
        var free: Boolean? = false
        var isNew: Boolean? = false
        var isNewlyPublished: Boolean? = false
        var publishDateMillis: Long? = 0L
        var is3d: Boolean? = false
        // Starts with every bit set; each defaulted property found clears the bit at its parameter
        // position: free 2, new 3, newlyPublished 4, publishDate 5, 3d 6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws at once rather than falling back to a
                // default.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                1 -> resources = imageResourcesJsonAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("resources", "resources", reader)
                2 -> {
          free = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("free", "free",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
                3 -> {
          isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("new", "new",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
                4 -> {
          isNewlyPublished = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isNewlyPublished", "newlyPublished", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
                5 -> {
          publishDateMillis = longAtTimeSecondsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("publishDateMillis", "publishDate", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
                6 -> {
          is3d = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is3d", "3d",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
                -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
            }
        }
        reader.endObject()
        // 0xffffff83 is -1 with bits 2 through 6 cleared, meaning all five defaulted keys were
        // read. For example, an object without "3d" leaves mask0 at 0xffffffc3 and so takes the
        // reflective path.
        if (mask0 == 0xffffff83.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            
            @Suppress("UNCHECKED_CAST")
            return LibraryItemJson(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                resources = resources ?: throw Util.missingProperty("resources", "resources", reader),
                free = free!!,
                new = isNew!!,
                isNewlyPublished = isNewlyPublished!!,
                publishDateMillis = publishDateMillis!!,
                is3d = is3d!!
          )
        }
        // Reflectively invoke the synthetic defaults constructor
        val constructorRefLocal: Constructor<LibraryItemJson>?
        val flags: Int
        // The signature is the seven property types followed by the Int mask and the marker type,
        // matching the arguments passed to newInstance below.
        if (constructorRef == null) {
            flags = mask0
            constructorRefLocal = LibraryItemJson::class.java.getDeclaredConstructor(
                String::class.java,
                ImageResourcesJson::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRefLocal
        } else {
            flags = mask0
            constructorRefLocal = constructorRef
        }
        // Bits still set in flags make the defaults constructor use declared defaults for those
        // parameters, and the trailing null fills the marker parameter; a missing name or
        // resources still throws missingProperty.
        return constructorRefLocal!!.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            resources ?: throw Util.missingProperty("resources", "resources", reader),
            free,
            isNew,
            isNewlyPublished,
            publishDateMillis,
          is3d,
            flags,
            null
      )
    }
  
    override fun toJson(writer: JsonWriter, value_: LibraryItemJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when a property holds its default, so output read back by
        // fromJson always takes the direct constructor path.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("resources")
        imageResourcesJsonAdapter.toJson(writer, value_.resources)
        writer.name("free")
        booleanAdapter.toJson(writer, value_.free)
        writer.name("new")
        booleanAdapter.toJson(writer, value_.new)
        writer.name("newlyPublished")
        booleanAdapter.toJson(writer, value_.isNewlyPublished)
        writer.name("publishDate")
        longAtTimeSecondsAdapter.toJson(writer, value_.publishDateMillis)
        writer.name("3d")
        booleanAdapter.toJson(writer, value_.is3d)
        writer.endObject()
    }
}
