/*
 * Converts MinimalUserJson to and from a six-key JSON object with Moshi. toJson writes every
 * property in a fixed order, using the string, int and boolean adapters built once in init.
 * fromJson reads keys in any order, skips unknown ones and rejects explicit nulls. It then builds
 * the object with the plain constructor when all three defaulted keys were present. Otherwise it
 * uses a defaults constructor that is found by reflection, driven by a bit mask and cached in
 * constructorRef.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

public class MinimalUserJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MinimalUserJson>() {
  /**
   * The key order here fixes the indices that selectName returns in fromJson, so reordering the
   * strings would shift every branch.
   */
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  private val intAdapter: JsonAdapter<Int>

  private val booleanAdapter: JsonAdapter<Boolean>

  /**
   * This is filled on the first read that lacks a defaulted key. It is volatile, so a constructor
   * found on one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<MinimalUserJson>? = null

  init {
    options = JsonReader.Options.of("key", "userDisplayName", "userProfilePicture",
        "userPublishedTotalLikes", "likeCount", "followed")

    stringAdapter = moshi.adapter(String::class.java, emptySet(), "key")

    intAdapter = moshi.adapter(Int::class.java, emptySet(), "userPublishedTotalLikes")

    booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "followed")
  }

  /**
   * A null value throws instead of writing JSON null, and all six keys are always written.
   */
  override fun toJson(writer: JsonWriter, value_: MinimalUserJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value_.key)
    writer.name("userDisplayName")
    this.stringAdapter.toJson(writer, value_.userDisplayName)
    writer.name("userProfilePicture")
    this.stringAdapter.toJson(writer, value_.userProfilePicture)
    writer.name("userPublishedTotalLikes")
    this.intAdapter.toJson(writer, value_.userPublishedTotalLikes)
    writer.name("likeCount")
    this.intAdapter.toJson(writer, value_.likeCount)
    writer.name("followed")
    this.booleanAdapter.toJson(writer, value_.followed)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): MinimalUserJson {
    var constructorRef: Constructor<MinimalUserJson>?
    var `key`: String? = null
    var userDisplayName: String? = null
    var userProfilePicture: String? = null
    // These are placeholders. When a key is absent, its mask bit stays set and the defaults
    // constructor ignores the value passed here.
    var userPublishedTotalLikes: Int? = 0
    var likeCount: Int? = 0
    var followed: Boolean? = false

    // Each present defaulted property clears its bit; -1 means all defaults are used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra keys never fail the
          // read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws unexpectedNull here, while an absent key is caught later
          // as missingProperty.
          `key` = this.stringAdapter.fromJson(reader)
          if (`key` == null) {
            throw Util.unexpectedNull("key", "key", reader)
          }
        }
        1 -> {
          userDisplayName = this.stringAdapter.fromJson(reader)
          if (userDisplayName == null) {
            throw Util.unexpectedNull("userDisplayName", "userDisplayName", reader)
          }
        }
        2 -> {
          userProfilePicture = this.stringAdapter.fromJson(reader)
          if (userProfilePicture == null) {
            throw Util.unexpectedNull("userProfilePicture", "userProfilePicture", reader)
          }
        }
        3 -> {
          userPublishedTotalLikes = this.intAdapter.fromJson(reader)
          if (userPublishedTotalLikes == null) {
            throw Util.unexpectedNull("userPublishedTotalLikes", "userPublishedTotalLikes", reader)
          }
          // Bit 3 matches the fourth constructor parameter, and likeCount and followed clear bits
          // 4 and 5 in the same way.
          mask = mask and 8.inv()
        }
        4 -> {
          likeCount = this.intAdapter.fromJson(reader)
          if (likeCount == null) {
            throw Util.unexpectedNull("likeCount", "likeCount", reader)
          }
          mask = mask and 16.inv()
        }
        5 -> {
          followed = this.booleanAdapter.fromJson(reader)
          if (followed == null) {
            throw Util.unexpectedNull("followed", "followed", reader)
          }
          mask = mask and 32.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // -57 is -1 with bits 3, 4 and 5 cleared (-1 - 8 - 16 - 32). That means every defaulted key
    // was read, so the !! calls below cannot fail.
    if (mask == -57) {
      if (`key` != null) {
        if (userDisplayName != null) {
          if (userProfilePicture != null) {
            return MinimalUserJson(`key`, userDisplayName, userProfilePicture,
                userPublishedTotalLikes!!, likeCount!!, followed!!)
          } else {
            throw Util.missingProperty("userProfilePicture",
                "userProfilePicture", reader)
          }
        } else {
          throw Util.missingProperty("userDisplayName", "userDisplayName", reader)
        }
      } else {
        throw Util.missingProperty("key", "key", reader)
      }
    } else {
      // For example, a body with only key, userDisplayName, userProfilePicture and likeCount
      // leaves mask at -17. Bits 3 and 5 stay set, so userPublishedTotalLikes and followed take
      // the class's own defaults.
      val cachedConstructor = this.constructorRef
      constructorRef = if (cachedConstructor != null) {
        cachedConstructor
      } else {
        // The signature lists the six property types, then the Int mask and the marker class. It
        // must match the class's parameters exactly, or getDeclaredConstructor throws.
        val parameterTypes = arrayOf<Class<*>?>(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        val newConstructor = MinimalUserJson::class.java.getDeclaredConstructor(*parameterTypes)
        this.constructorRef = newConstructor
        newConstructor
      }

      if (`key` == null) {
        throw Util.missingProperty("key", "key", reader)
      } else if (userDisplayName == null) {
        throw Util.missingProperty("userDisplayName", "userDisplayName", reader)
      } else if (userProfilePicture == null) {
        throw Util.missingProperty("userProfilePicture", "userProfilePicture", reader)
      } else {
        // The array has eight slots: six values, the mask in slot 6, and null for the marker
        // parameter.
        val args = arrayOfNulls<Any>(8)
        args[0] = `key`
        args[1] = userDisplayName
        args[2] = userProfilePicture
        args[3] = userPublishedTotalLikes
        args[4] = likeCount
        args[5] = followed
        args[6] = mask
        args[7] = null
        return constructorRef.newInstance(*args)
      }
    }
  }

  /**
   * 37 is only the builder's starting capacity.
   */
  override fun toString(): String {
    return StringBuilder(37).append("GeneratedJsonAdapter(").append("MinimalUserJson")
        .append(')').toString()
  }
}
