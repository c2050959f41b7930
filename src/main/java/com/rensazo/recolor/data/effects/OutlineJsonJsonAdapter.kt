/*
 * Reads and writes OutlineJson objects with Moshi, mapping the JSON keys color, title, icon and
 * premium to its properties. fromJson matches keys by index in one options table, hands each value
 * to a String or Boolean adapter, and records in a bitmask whether premium was present. If premium
 * was present, the primary constructor is used; if not, a reflective constructor taking the mask
 * lets OutlineJson apply its own default.
 */
package com.rensazo.recolor.data.effects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OutlineJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OutlineJson>() {
  /**
   * The indices of these names are the branch numbers in fromJson's when, so reordering them means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "title", "icon", "premium")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "premium")

  /**
   * Looked up once by reflection, the first time an object arrives without premium, and then
   * reused.
   */
  @Volatile
  private var constructorRef: Constructor<OutlineJson>? = null

  override fun fromJson(reader: JsonReader): OutlineJson {
    var color: String? = null
    var title: String? = null
    var icon: String? = null
    var premium: Boolean? = false
    // Bit 3 stands for the fourth constructor parameter, premium; -1 means every parameter is
    // still unset.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
              reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        }
        3 -> {
          premium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium",
              reader)
          // Marks premium as supplied: -1 (0xffffffff) and 0xfffffff7 gives 0xfffffff7. A repeated
          // key just overwrites the earlier value.
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only premium has a default, so the mask equals 0xfffffff7 exactly when premium was read;
    // color, title and icon are required on both paths.
    return if (mask == 0xfffffff7.toInt()) {
      OutlineJson(
          color = color ?: throw Util.missingProperty("color", "color", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
          premium = premium!!
      )
    } else {
      val localConstructor = constructorRef ?:
          OutlineJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Bit 3 is still set, so the constructor uses its own default for premium and ignores the
      // false passed here.
      localConstructor.newInstance(
          color ?: throw Util.missingProperty("color", "color", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          icon ?: throw Util.missingProperty("icon", "icon", reader),
          premium,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: OutlineJson?) {
    // A null value throws rather than being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("premium")
    booleanAdapter.toJson(writer, value.premium)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OutlineJson").append(')')
    }
}
