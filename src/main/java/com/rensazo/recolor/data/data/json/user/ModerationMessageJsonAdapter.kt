/*
 * Converts ModerationMessage to and from JSON with Moshi. toJson writes all five keys and sends
 * bannedUntilMillis under the key bannedUntil through the adapter qualified by TimeSecondsUtc.
 * fromJson reads keys in any order, ignores unknown ones and rejects explicit nulls. It requires
 * type, title and message. When id or bannedUntil is absent, a reflectively found defaults
 * constructor, cached in constructorRef, applies the class defaults.
 */
package com.rensazo.recolor.data.data.json.user

import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.rensazo.recolor.data.data.json.TimeSecondsUtc

public class ModerationMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ModerationMessage>() {
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  private val intAdapter: JsonAdapter<Int>

  /**
   * This adapter is looked up with the TimeSecondsUtc qualifier, so bannedUntil goes through
   * whatever adapter is registered for that annotation, not a plain Long adapter.
   */
  private val longAtTimeSecondsUtcAdapter: JsonAdapter<Long>

  @Volatile
  private var constructorRef: Constructor<ModerationMessage>? = null

  init {
    // The index order here is what selectName returns below: 3 is id and 4 is bannedUntil.
    options = JsonReader.Options.of("type", "title", "message", "id", "bannedUntil")

    stringAdapter = moshi.adapter(String::class.java, emptySet(), "type")

    intAdapter = moshi.adapter(Int::class.java, emptySet(), "id")

    longAtTimeSecondsUtcAdapter =
        moshi.adapter(Long::class.java, setOf(TimeSecondsUtc()), "bannedUntilMillis")
  }

  override fun toJson(writer: JsonWriter, value_: ModerationMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    this.stringAdapter.toJson(writer, value_.message)
    writer.name("id")
    this.intAdapter.toJson(writer, value_.id)
    writer.name("bannedUntil")
    this.longAtTimeSecondsUtcAdapter.toJson(writer, value_.bannedUntilMillis)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ModerationMessage {
    var constructorRef: Constructor<ModerationMessage>?
    var type: String? = null
    var title: String? = null
    var message: String? = null
    // These are placeholders. When the key is absent, the mask makes the constructor use
    // ModerationMessage's default of -1 instead.
    var id: Int? = 0
    var bannedUntilMillis: Long? = 0L

    // Each present defaulted property clears its bit; -1 means all defaults are used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = this.stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          title = this.stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        2 -> {
          message = this.stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        3 -> {
          id = this.intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask = mask and 8.inv()
        }
        4 -> {
          bannedUntilMillis = this.longAtTimeSecondsUtcAdapter.fromJson(reader)
          if (bannedUntilMillis == null) {
            // The error names both the property and its JSON key, because they differ for this
            // field.
            throw Util.unexpectedNull("bannedUntilMillis", "bannedUntil", reader)
          }
          // Bit 4 is the fifth constructor parameter, bannedUntilMillis, and id clears bit 3
          // above.
          mask = mask and 16.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // -25 is -1 minus 8 and 16, meaning both id and bannedUntil were present, so the plain
    // constructor is used.
    if (mask == -25) {
      if (type != null) {
        if (title != null) {
          return if (message != null) {
            ModerationMessage(type = type, title = title, message = message,
                id = id!!, bannedUntilMillis = bannedUntilMillis!!)
          } else {
            throw Util.missingProperty("message", "message", reader)
          }
        } else {
          throw Util.missingProperty("title", "title", reader)
        }
      } else {
        throw Util.missingProperty("type", "type", reader)
      }
    } else {
      // For example, a body with type "warning", title and message only leaves mask at -1. Both
      // bits stay set, so the message gets id -1 and bannedUntilMillis -1.
      val cachedConstructor = this.constructorRef
      constructorRef = if (cachedConstructor != null) {
        cachedConstructor
      } else {
        // The signature is five property types, the Int mask and the marker, in
        // ModerationMessage's parameter order. Any change to that class's parameter list must be
        // mirrored here.
        val parameterTypes = arrayOf<Class<*>?>(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        val newConstructor = ModerationMessage::class.java.getDeclaredConstructor(*parameterTypes)
        this.constructorRef = newConstructor
        newConstructor
      }

      if (type == null) {
        throw Util.missingProperty("type", "type", reader)
      } else if (title == null) {
        throw Util.missingProperty("title", "title", reader)
      } else if (message == null) {
        throw Util.missingProperty("message", "message", reader)
      } else {
        // The array has seven slots: five values, the mask, and null for the marker.
        val args = arrayOfNulls<Any>(7)
        args[0] = type
        args[1] = title
        args[2] = message
        args[3] = id
        args[4] = bannedUntilMillis
        args[5] = mask
        args[6] = null
        return constructorRef.newInstance(*args)
      }
    }
  }

  /**
   * 39 is only the builder's initial capacity.
   */
  override fun toString(): String {
    return StringBuilder(39).append("GeneratedJsonAdapter(").append("ModerationMessage")
        .append(')').toString()
  }
}
