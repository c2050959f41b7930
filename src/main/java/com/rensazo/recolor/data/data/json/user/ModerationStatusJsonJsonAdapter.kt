/*
 * Reads and writes the ModerationStatusJson wrapper and delegates its single status key to the
 * ModerationMessage adapter. When status is absent, a cached reflective defaults constructor
 * applies the class default.
 */
package com.rensazo.recolor.data.data.json.user

import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ModerationStatusJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ModerationStatusJson>() {
  private val options: JsonReader.Options

  private val nullableModerationMessageAdapter: JsonAdapter<ModerationMessage?>

  @Volatile
  private var constructorRef: Constructor<ModerationStatusJson>? = null

  init {
    options = JsonReader.Options.of("status")

    nullableModerationMessageAdapter = moshi.adapter(ModerationMessage::class.java, emptySet(), "status")
  }

  override fun toJson(writer: JsonWriter, value_: ModerationStatusJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    this.nullableModerationMessageAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ModerationStatusJson {
    var constructorRef: Constructor<ModerationStatusJson>?

    var status: ModerationMessage? = null

    // Bit 0 is cleared once "status" is present; -1 means the default is used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // There is no null check, so an explicit JSON null is stored and still clears bit 0,
          // counting as present.
          status = this.nullableModerationMessageAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, so the key was present and its value, null or not, goes
    // straight to the constructor.
    if (mask == -2) {
      return ModerationStatusJson(status)
    } else {
      val cachedConstructor = this.constructorRef
      constructorRef = if (cachedConstructor != null) {
        cachedConstructor
      } else {
        // The signature is the one property, then the Int mask and the marker class of the
        // defaults constructor.
        val parameterTypes = arrayOf<Class<*>?>(ModerationMessage::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        val newConstructor = ModerationStatusJson::class.java.getDeclaredConstructor(*parameterTypes)
        this.constructorRef = newConstructor
        newConstructor
      }

      // Here mask is -1, so the constructor ignores the passed status and uses its declared
      // default, which is also null.
      return constructorRef.newInstance(status, mask, null as Any?)
    }
  }

  override fun toString(): String {
    return StringBuilder(42).append("GeneratedJsonAdapter(").append("ModerationStatusJson")
        .append(')').toString()
  }
}
