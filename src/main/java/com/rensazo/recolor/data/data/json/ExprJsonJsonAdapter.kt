/*
 * Streams ExprJson, a recursive tree in which every field is nullable with a default, to and from
 * JSON with Moshi. fromJson records which fields appeared in a bit mask. It calls the plain
 * constructor when all four appeared; otherwise it calls the Kotlin synthetic default constructor,
 * found by reflection and cached. Nested operands are read through a List<ExprJson> adapter taken
 * from the same Moshi instance. toJson names all four fields, and whether the null ones are
 * emitted depends on the writer's serializeNulls setting.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class ExprJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ExprJson>() {
  @Volatile
  private var constructorRef: Constructor<ExprJson>? = null

  /**
   * The position of each name sets its selectName index and the mask bit it clears: filterType is
   * bit 0 and values is bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "filterType",
    "op",
    "value",
    "values"
  )
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "filterType")
  /**
   * "value" is decoded as an untyped Any, so a JSON number arrives in whatever form the Any
   * adapter produces, not as a declared numeric type.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "value")
  private val nullableListOfExprJsonAdapter: JsonAdapter<List<ExprJson>?> =
      moshi.adapter<List<ExprJson>?>(Types.newParameterizedType(List::class.java,
      ExprJson::class.java), emptySet(), "values")

  override fun toString(): String = "GeneratedJsonAdapter(ExprJson)"

  override fun fromJson(reader: JsonReader): ExprJson {
    return reader.run {
      beginObject()
      var filterType: String? = null
      var op: String? = null
      var value: Any? = null
      var values: List<ExprJson>? = null
      // The mask starts as all ones and each field read clears its bit, e.g. reading only "op"
      // leaves -1 and ~2, which is -3.
      var mask0 = -1
      while (hasNext()) {
          when (reader.selectName(options)) {
          0 -> {
            filterType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1).inv()
          }
          1 -> {
            op = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
          }
          2 -> {
            value = nullableAnyAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 2).inv()
          }
          3 -> {
            values = nullableListOfExprJsonAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 3).inv()
          }
            -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      endObject()
      // 0xfffffff0 means bits 0 to 3 were all cleared, so every field was present, even as JSON
      // null, and no default is needed.
      if (mask0 == 0xfffffff0.toInt()) {
        @Suppress("UNCHECKED_CAST")
        ExprJson(
            filterType = filterType,
            op = op,
            value = value,
            values = values
        )
      } else {
        // The reflective lookup normally happens once per adapter. @Volatile lets other threads
        // see the cached constructor, and a race only repeats the lookup.
        val localConstructor: Constructor<ExprJson> = this@ExprJsonJsonAdapter.constructorRef ?:
            ExprJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Any::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ExprJsonJsonAdapter.constructorRef = it }
        // Each set bit in the mask tells Kotlin to use that parameter's default, and the trailing
        // null fills the marker slot. Since every default here is null, the result equals passing
        // the read values directly.
        localConstructor.newInstance(
            filterType,
            op,
            value,
            values,
            mask0,
            null
        )
      }
    }
  }

  /**
   * Unlike fromJson, this path uses no mask, so absent and explicitly null fields are written the
   * same way.
   */
  override fun toJson(writer: JsonWriter, value_: ExprJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filterType")
    nullableStringAdapter.toJson(writer, value_.filterType)
    writer.name("op")
    nullableStringAdapter.toJson(writer, value_.op)
    writer.name("value")
    nullableAnyAdapter.toJson(writer, value_.value)
    writer.name("values")
    nullableListOfExprJsonAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
