/*
 * Reads and writes GalleryNotificationJson with Moshi by matching the ten JSON names against a
 * precomputed option list, collecting each value in a local and then building the object. Required
 * fields must be present and non-null, and optional ones are tracked in a bit mask. When any
 * optional field is absent, a reflective constructor call applies the class's default for it, and
 * that constructor is cached in constructorRef across calls. Writing emits every field in
 * declaration order.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GalleryNotificationJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GalleryNotificationJson>() {
  /**
   * selectName returns the position of a name in this list, so the when branches 0 to 9 below
   * depend on this exact order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("key", "entryFromDisplayName", "entryFromProfilePicture",
      "entryFromUID", "entryMessage", "entryTargetPostID", "entryTargetPostThumb",
      "entryTargetPostAuthorUID", "entryType", "entryTimestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Looked up for the same String type as stringAdapter; required fields differ only by rejecting
   * a null result at the call site.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "entryFromProfilePicture")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "entryTimestamp")

  @Volatile
  private var constructorRef: Constructor<GalleryNotificationJson>? = null

  override fun fromJson(reader: JsonReader): GalleryNotificationJson {
    var key: String? = null
    var entryFromDisplayName: String? = null
    var entryFromProfilePicture: String? = null
    var entryFromUID: String? = null
    var entryMessage: String? = null
    var entryTargetPostID: String? = null
    var entryTargetPostThumb: String? = null
    var entryTargetPostAuthorUID: String? = null
    var entryType: String? = null
    var entryTimestamp: Long? = null
    // One bit per optional property; a bit is cleared once that property has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails right here with unexpectedNull, whereas a field
        // that never appears is reported after the loop by missingProperty.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> entryFromDisplayName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("entryFromDisplayName", "entryFromDisplayName", reader)
        2 -> {
          // An explicit JSON null is accepted and still clears the bit, so the field counts as
          // read, not defaulted.
          entryFromProfilePicture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          entryFromUID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          entryMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          entryTargetPostID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          entryTargetPostThumb = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          entryTargetPostAuthorUID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> entryType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("entryType", "entryType", reader)
        9 -> entryTimestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("entryTimestamp", "entryTimestamp", reader)
        -1 -> {
          // A name not in the options list is consumed together with its value, so unknown fields
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0x4 through 0x80 sum to 252, so starting from -1 and clearing all six gives -1 - 252 =
    // -253; any absent optional field leaves its bit set and the value differs.
    if (mask0 == -253) {
      // All optional properties were present
      return GalleryNotificationJson(
          key ?: throw Util.missingProperty("key", "key", reader),
          entryFromDisplayName ?: throw Util.missingProperty("entryFromDisplayName",
          "entryFromDisplayName", reader),
          entryFromProfilePicture,
          entryFromUID,
          entryMessage,
          entryTargetPostID,
          entryTargetPostThumb,
          entryTargetPostAuthorUID,
          entryType ?: throw Util.missingProperty("entryType", "entryType", reader),
          entryTimestamp ?: throw Util.missingProperty("entryTimestamp", "entryTimestamp", reader)
      )
    }
    // Kotlin's default-argument constructor takes the ten values plus an int mask and a marker,
    // and it uses a parameter's default wherever its bit is set; e.g. with only entryMessage
    // absent, mask0 is -253 with bit 0x10 set, i.e. -237, so parameter 4 takes its default.
    val localConstructor: Constructor<GalleryNotificationJson> = this.constructorRef
        ?: GalleryNotificationJson::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required fields are still checked here, so a missing key fails with missingProperty on this
    // path too.
    return localConstructor.newInstance(
        key ?: throw Util.missingProperty("key", "key", reader),
        entryFromDisplayName ?: throw Util.missingProperty("entryFromDisplayName",
        "entryFromDisplayName", reader),
        entryFromProfilePicture,
        entryFromUID,
        entryMessage,
        entryTargetPostID,
        entryTargetPostThumb,
        entryTargetPostAuthorUID,
        entryType ?: throw Util.missingProperty("entryType", "entryType", reader),
        entryTimestamp ?: throw Util.missingProperty("entryTimestamp", "entryTimestamp", reader),
        mask0,
        null
    )
  }

  /**
   * Writes all ten names in declaration order whether or not each value is null; the check only
   * rejects a null object itself.
   */
  override fun toJson(writer: JsonWriter, value_: GalleryNotificationJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("entryFromDisplayName")
    stringAdapter.toJson(writer, value_.entryFromDisplayName)
    writer.name("entryFromProfilePicture")
    nullableStringAdapter.toJson(writer, value_.entryFromProfilePicture)
    writer.name("entryFromUID")
    nullableStringAdapter.toJson(writer, value_.entryFromUID)
    writer.name("entryMessage")
    nullableStringAdapter.toJson(writer, value_.entryMessage)
    writer.name("entryTargetPostID")
    nullableStringAdapter.toJson(writer, value_.entryTargetPostID)
    writer.name("entryTargetPostThumb")
    nullableStringAdapter.toJson(writer, value_.entryTargetPostThumb)
    writer.name("entryTargetPostAuthorUID")
    nullableStringAdapter.toJson(writer, value_.entryTargetPostAuthorUID)
    writer.name("entryType")
    stringAdapter.toJson(writer, value_.entryType)
    writer.name("entryTimestamp")
    longAdapter.toJson(writer, value_.entryTimestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GalleryNotificationJson").append(')') }
}
