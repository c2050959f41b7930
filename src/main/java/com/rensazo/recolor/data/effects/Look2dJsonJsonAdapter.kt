/*
 * Converts Look2dJson to and from Moshi JSON objects. fromJson reads keys in any order into
 * nullable locals and records in an Int mask which defaulted properties appeared. It then calls
 * the constructor directly, or through a cached reflective constructor that fills in the missing
 * defaults. toJson writes every property back under the same keys.
 */
package com.rensazo.recolor.data.effects

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Look2dJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Look2dJson>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * must follow this order; any other name yields -1.
   */
  private val options: Options = Options.of("title", "type", "icon", "premium", "isVideo", "debug",
      "fsh", "generate_outline_blurmaps", "uvmatrix", "require_refresh", "layersdef")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "premium")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fsh")

  /**
   * Set on the first fromJson call that needs defaults; threads racing here may each do the
   * lookup, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<Look2dJson>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Look2dJson").append(')') }

  override fun fromJson(reader: JsonReader): Look2dJson {
    var title: String? = null
    var type: String? = null
    var icon: String? = null
    // These false values are placeholders: if the key is absent its mask bit stays set and the
    // constructor default applies, so a missing isVideo becomes VIDEO_2D_EFFECTS.contains(title),
    // not false.
    var premium: Boolean? = false
    var isVideo: Boolean? = false
    var debug: String? = null
    var fsh: String? = null
    var generateOutlineBlurMaps: String? = null
    var uvMatrix: String? = null
    var requireRefresh: String? = null
    var layersDef: String? = null
    // Starts with every bit set; reading a defaulted property clears the bit at its constructor
    // position (type 1, premium 3, isVideo 4, debug 5, generate_outline_blurmaps 7,
    // require_refresh 9).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        1 -> {
          type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> icon = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("icon", "icon", reader)
        3 -> {
          premium = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("premium", "premium", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isVideo = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isVideo", "isVideo", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          debug = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("debug", "debug", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // A JSON null is kept, and a missing key leaves the initial null, so this property needs
        // no mask bit.
        6 -> fsh = nullableStringAdapter.fromJson(reader)
        7 -> {
          generateOutlineBlurMaps = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("generateOutlineBlurMaps", "generate_outline_blurmaps",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> uvMatrix = nullableStringAdapter.fromJson(reader)
        9 -> {
          requireRefresh = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requireRefresh", "require_refresh", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> layersDef = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("layersDef", "layersdef", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffd45 is -1 with exactly the six defaulted bits cleared, so every defaulted key was
    // present; omitting only "type" leaves bit 1 set, giving 0xfffffd47 and the reflective branch.
    if (mask0 == 0xfffffd45.toInt()) {
      // The casts hold because a cleared bit proves the matching local received a non-null value.
      return Look2dJson(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        type = type as String,
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        premium = premium!!,
        isVideo = isVideo!!,
        debug = debug as String,
        fsh = fsh,
        generateOutlineBlurMaps = generateOutlineBlurMaps as String,
        uvMatrix = uvMatrix,
        requireRefresh = requireRefresh as String,
        layersDef = layersDef ?: throw Util.missingProperty("layersDef", "layersdef", reader)
      )
    } else {
      // Kotlin's default-arguments constructor takes the eleven properties, the Int mask and a
      // marker, and applies the declared default for each parameter whose bit is still set.
      val localConstructor: Constructor<Look2dJson> = this.constructorRef ?:
          Look2dJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent defaulted properties arrive here as null or false, but their set bits make the
      // constructor discard them; title, icon and layersDef still throw if absent.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          type,
          icon ?: throw Util.missingProperty("icon", "icon", reader),
          premium,
          isVideo,
          debug,
          fsh,
          generateOutlineBlurMaps,
          uvMatrix,
          requireRefresh,
          layersDef ?: throw Util.missingProperty("layersDef", "layersdef", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eleven keys in options order; a null value throws rather than writing JSON null, so
   * callers must use nullSafe() for that.
   */
  override fun toJson(writer: JsonWriter, value_: Look2dJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("premium")
    booleanAdapter.toJson(writer, value_.premium)
    writer.name("isVideo")
    booleanAdapter.toJson(writer, value_.isVideo)
    writer.name("debug")
    stringAdapter.toJson(writer, value_.debug)
    writer.name("fsh")
    nullableStringAdapter.toJson(writer, value_.fsh)
    writer.name("generate_outline_blurmaps")
    stringAdapter.toJson(writer, value_.generateOutlineBlurMaps)
    writer.name("uvmatrix")
    nullableStringAdapter.toJson(writer, value_.uvMatrix)
    writer.name("require_refresh")
    stringAdapter.toJson(writer, value_.requireRefresh)
    writer.name("layersdef")
    stringAdapter.toJson(writer, value_.layersDef)
    writer.endObject()
  }
}
