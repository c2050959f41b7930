/*
 * Reads and writes LutJson objects through Moshi, mapping the property defaultPower to the JSON
 * key default_power. fromJson accepts keys in any order and decodes them through three delegates:
 * strings, the premium boolean and the float. It records in mask0 which defaultable fields
 * appeared, which decides how the object is constructed. toJson writes all five keys in options
 * order.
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

class LutJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LutJson>() {
  /**
   * Indices 0 to 4 match the when branches in fromJson; index 4 matches the JSON name
   * default_power, not defaultPower.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "path",
      "premium", "default_power")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val premiumAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "premium")

  private val defaultPowerAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "defaultPower")

  /**
   * Filled by the first decode that lacks premium or default_power, then reused.
   */
  @Volatile
  private var constructor: Constructor<LutJson>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LutJson").append(')') }

  override fun fromJson(reader: JsonReader): LutJson {
    var title: String? = null
    var icon: String? = null
    var path: String? = null
    var premium = false
    // 0f is passed when default_power is absent, but bit 4 then stays set, so the constructor uses
    // the declared default 1f instead.
    var defaultPower = 0f
    reader.beginObject()
    // Bit 3 tracks premium and bit 4 defaultPower, matching their parameter positions; a cleared
    // bit means the value was read from JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        1 -> icon = titleAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
        2 -> path = titleAdapter.fromJson(reader) ?: throw unexpectedNull("path", "path", reader)
        3 -> {
          premium =
              premiumAdapter.fromJson(reader) ?: throw unexpectedNull("premium", "premium",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          defaultPower =
              defaultPowerAdapter.fromJson(reader) ?: throw unexpectedNull("defaultPower", "default_power", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, meaning both optional fields were present.
    // Example: an object with only title, icon and path leaves mask0 at -1, so the else branch
    // builds LutJson with premium false and defaultPower 1f.
    if (mask0 == 0xffffffe7.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return LutJson(
        title = title ?: throw missingProperty("title", "title", reader),
        icon = icon ?: throw missingProperty("icon", "icon", reader),
        path = path ?: throw missingProperty("path", "path", reader),
        premium = premium,
        defaultPower = defaultPower
      )
    } else {
      // This overload takes the five fields, an Int mask and a marker; set mask bits select the
      // declared defaults.
      val localConstructor: Constructor<LutJson> = this.constructor ?:
          LutJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor =
              it }
      // title, icon and path have no defaults, so a missing one still throws missingProperty
      // before construction.
      return localConstructor.newInstance(
          title ?: throw missingProperty("title", "title", reader),
          icon ?: throw missingProperty("icon", "icon", reader),
          path ?: throw missingProperty("path", "path", reader),
          premium,
          defaultPower,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LutJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("icon")
    titleAdapter.toJson(writer, value.icon)
    writer.name("path")
    titleAdapter.toJson(writer, value.path)
    writer.name("premium")
    premiumAdapter.toJson(writer, value.premium)
    // Written under the JSON name so fromJson reads this output back into the same field.
    writer.name("default_power")
    defaultPowerAdapter.toJson(writer, value.defaultPower)
    writer.endObject()
  }
}
