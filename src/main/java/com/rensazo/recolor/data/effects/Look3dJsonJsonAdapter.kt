/*
 * Reads and writes Look3dJson objects as JSON objects through Moshi. fromJson walks the object's
 * keys once and matches each against the fixed options list. It decodes each value with one of
 * three delegate adapters and clears a bit in mask0 for each defaultable field it sees. Once the
 * object closes, the mask decides whether the constructor is called directly or through the cached
 * reflective constructor that applies defaults. toJson writes every property in the same key order
 * as options, using the same delegates.
 */
package com.rensazo.recolor.data.effects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class Look3dJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Look3dJson>() {
  /**
   * Index order here is the contract for the when branches in fromJson: selectName returns 0 for
   * title through 10 for shattr, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "icon",
      "premium", "isVideo", "projection", "camera", "fsh", "vsh", "light", "shattr")

  /**
   * Shared by the non-null string fields title, type, icon and camera; a JSON null read through it
   * makes fromJson throw unexpectedNull.
   */
  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Also reused for isVideo, since both are primitive booleans.
   */
  private val premiumAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "premium")

  /**
   * Nullable delegate used for projection, fsh, vsh, light and shattr, so a JSON null is accepted
   * there and stored as null.
   */
  private val projectionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "projection")

  /**
   * Looked up on the first decode that needs defaults, then reused; concurrent first calls may
   * each look it up and store the same constructor.
   */
  @Volatile
  private var constructor: Constructor<Look3dJson>? = null

  /**
   * Capacity 32 is exactly the length of "GeneratedJsonAdapter(Look3dJson)".
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Look3dJson").append(')') }

  override fun fromJson(reader: JsonReader): Look3dJson {
    var title: String? = null
    var type: String? = null
    var icon: String? = null
    var premium = false
    var isVideo = false
    var projection: String? = null
    var camera: String? = null
    var fsh: String? = null
    var vsh: String? = null
    var light: String? = null
    var shattr: String? = null
    reader.beginObject()
    // All bits start set; bit n stands for constructor parameter n, and a cleared bit means the
    // value came from the JSON. Only type (bit 1), premium (bit 3) and isVideo (bit 4) are ever
    // cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        1 -> {
          type =
              titleAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> icon = titleAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
        3 -> {
          premium =
              premiumAdapter.fromJson(reader) ?: throw unexpectedNull("premium", "premium",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isVideo =
              premiumAdapter.fromJson(reader) ?: throw unexpectedNull("isVideo", "isVideo", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> projection = projectionAdapter.fromJson(reader)
        6 -> camera =
            titleAdapter.fromJson(reader) ?: throw unexpectedNull("camera", "camera", reader)
        7 -> fsh = projectionAdapter.fromJson(reader)
        8 -> vsh = projectionAdapter.fromJson(reader)
        9 -> light = projectionAdapter.fromJson(reader)
        10 -> shattr = projectionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe5 is -1 with bits 1, 3 and 4 cleared, so this branch runs only when type, premium
    // and isVideo were all present. Example: if isVideo is absent, bit 4 stays set, mask0 is
    // 0xfffffff5, and the else branch runs.
    if (mask0 == 0xffffffe5.toInt()) {
      // The cast holds because bit 1 is cleared only after a non-null type was read.
      @Suppress("UNCHECKED_CAST")
      return Look3dJson(
        title = title ?: throw missingProperty("title", "title", reader),
        type = type as String,
        icon = icon ?: throw missingProperty("icon", "icon", reader),
        premium = premium,
        isVideo = isVideo,
        projection = projection,
        camera = camera ?: throw missingProperty("camera", "camera", reader),
        fsh = fsh,
        vsh = vsh,
        light = light,
        shAttr = shattr
      )
    } else {
      // This overload takes every parameter plus an Int mask and a marker; parameters whose bit is
      // still set get their declared defaults, so the passed null type or false flags are ignored
      // when absent.
      val localConstructor: Constructor<Look3dJson> = this.constructor ?:
          Look3dJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // Required fields still throw missingProperty before the call; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          title ?: throw missingProperty("title", "title", reader),
          type,
          icon ?: throw missingProperty("icon", "icon", reader),
          premium,
          isVideo,
          projection,
          camera ?: throw missingProperty("camera", "camera", reader),
          fsh,
          vsh,
          light,
          shattr,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Look3dJson?) {
    if (value == null) {
      // A null value is rejected here; writing null needs this adapter wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("type")
    titleAdapter.toJson(writer, value.type)
    writer.name("icon")
    titleAdapter.toJson(writer, value.icon)
    writer.name("premium")
    premiumAdapter.toJson(writer, value.premium)
    writer.name("isVideo")
    premiumAdapter.toJson(writer, value.isVideo)
    writer.name("projection")
    projectionAdapter.toJson(writer, value.projection)
    writer.name("camera")
    titleAdapter.toJson(writer, value.camera)
    writer.name("fsh")
    projectionAdapter.toJson(writer, value.fsh)
    writer.name("vsh")
    projectionAdapter.toJson(writer, value.vsh)
    writer.name("light")
    projectionAdapter.toJson(writer, value.light)
    writer.name("shattr")
    projectionAdapter.toJson(writer, value.shAttr)
    writer.endObject()
  }
}
