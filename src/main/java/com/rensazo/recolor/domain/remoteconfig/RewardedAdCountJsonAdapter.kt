/*
 * Converts RewardedAdCount to and from a JSON object with the keys category and count. fromJson
 * records in a bit mask whether count was supplied. When count was read, it calls the primary
 * constructor. Otherwise it reflectively calls Kotlin's synthetic defaults constructor with that
 * mask, so the declared default applies. That constructor is looked up once and cached in a
 * volatile field shared across calls.
 */
package com.rensazo.recolor.domain.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardedAdCountJsonAdapter(moshi: Moshi) : JsonAdapter<RewardedAdCount>() {

  private val options: JsonReader.Options = JsonReader.Options.of("category", "count")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(String::class.java, emptySet(), "category")

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter<Int>(Int::class.java, emptySet(), "count")

  /**
   * Volatile so a constructor cached by one thread is seen by others; racing threads may both look
   * it up and store equivalent values.
   */
  @Volatile
  private var constructorRef: Constructor<RewardedAdCount>? = null

  override fun fromJson(reader: JsonReader): RewardedAdCount {
    // Starts at 0 so the defaults constructor's primitive int slot gets a non-null placeholder.
    var count: Int? = 0
    reader.beginObject()
    var category: String? = null
    // Starts with all bits set, meaning every defaultable parameter uses its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("category", "category", reader)
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          // -3 equals ~2, so this clears bit 1, the bit for count, the second parameter; -1 and -3
          // gives -3.
          mask = mask and -3
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // count is the only defaulted parameter, so -3 means it was supplied.
    if (mask == -3) {
      return RewardedAdCount(
          category = category ?: throw Util.missingProperty("category", "category", reader),
          count = count!!
      )
    } else {
      val localConstructor = this.constructorRef
          ?: RewardedAdCount::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Arguments follow the synthetic signature: category, the count placeholder (ignored while
      // its bit is set), mask, then the marker.
      return localConstructor.newInstance(
          category ?: throw Util.missingProperty("category", "category", reader),
          count,
          mask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RewardedAdCount?) {
    // Null is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("RewardedAdCount")
        .append(')')
  }
}
