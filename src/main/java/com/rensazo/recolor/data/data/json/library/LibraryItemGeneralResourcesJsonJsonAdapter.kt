/*
 * Reads and writes LibraryItemGeneralResourcesJson as a flat JSON object of string members.
 * fromJson collects each known member into a local slot and skips unknown members. Only after the
 * closing brace does it check that the two required fields, idx and art, were present. toJson
 * emits all eight names in a fixed order. Two adapters from the same Moshi instance split the
 * work: one rejects null for the required fields, the other passes null through.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class LibraryItemGeneralResourcesJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<LibraryItemGeneralResourcesJson>() {
  /**
   * The position of each name here is the branch number in fromJson's when, from 0 for idx to 7
   * for sky.background, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("idx", "idx2", "art", "tobj",
      "normalmap", "controlmap", "envmap", "sky.background")

  /**
   * Used only for idx and art, the two non-null fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "idx")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "idx2")

  override fun fromJson(reader: JsonReader): LibraryItemGeneralResourcesJson {
    reader.beginObject()
    var idx: String? = null
    var idx2: String? = null
    var art: String? = null
    var tobj: String? = null
    var normalmap: String? = null
    var controlmap: String? = null
    var envmap: String? = null
    var skyBackground: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> idx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx",
            reader)
        // A JSON null is kept for optional keys, so {"idx2":null} leaves idx2 null, just as if the
        // key were missing.
        1 -> idx2 = nullableStringAdapter.fromJson(reader)
        2 -> art = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("art", "art",
            reader)
        3 -> tobj = nullableStringAdapter.fromJson(reader)
        4 -> normalmap = nullableStringAdapter.fromJson(reader)
        5 -> controlmap = nullableStringAdapter.fromJson(reader)
        6 -> envmap = nullableStringAdapter.fromJson(reader)
        7 -> skyBackground = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key given as null has already failed with unexpectedNull; a required key that
    // never appeared fails here with missingProperty.
    return LibraryItemGeneralResourcesJson(
        idx = idx ?: throw Util.missingProperty("idx", "idx", reader),
        idx2 = idx2,
        art = art ?: throw Util.missingProperty("art", "art", reader),
        tobj = tobj,
        normalMap = normalmap,
        controlMap = controlmap,
        envMap = envmap,
        skyBackground = skyBackground
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: LibraryItemGeneralResourcesJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idx")
    stringAdapter.toJson(writer, value_.idx)
    writer.name("idx2")
    // Optional fields go through the nullable adapter, so a null value is handed to the writer
    // instead of raising an error.
    nullableStringAdapter.toJson(writer, value_.idx2)
    writer.name("art")
    stringAdapter.toJson(writer, value_.art)
    writer.name("tobj")
    nullableStringAdapter.toJson(writer, value_.tobj)
    writer.name("normalmap")
    nullableStringAdapter.toJson(writer, value_.normalMap)
    writer.name("controlmap")
    nullableStringAdapter.toJson(writer, value_.controlMap)
    writer.name("envmap")
    nullableStringAdapter.toJson(writer, value_.envMap)
    writer.name("sky.background")
    nullableStringAdapter.toJson(writer, value_.skyBackground)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) { append("GeneratedJsonAdapter(").append("LibraryItemGeneralResourcesJson").append(')') }
}
