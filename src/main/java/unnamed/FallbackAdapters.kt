/*
 * Returns the shared UnitAdapter for an unannotated Unit type and null otherwise, which makes
 * Moshi go on to the next factory.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Types no model adapter claims before the reflective one: a Unit value reads any JSON value
 * (skipping it) and writes null.
 */
object FallbackAdapters : JsonAdapter.Factory {
  /**
   * A Unit carrying any qualifier annotation is not matched here.
   */
  override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
    if (type == Unit::class.java && annotations.isEmpty()) UnitAdapter else null

  private object UnitAdapter : JsonAdapter<Unit>() {
    override fun fromJson(reader: JsonReader) {
      reader.skipValue()
    }

    /**
     * The value is ignored, so even a null Unit writes the same null.
     */
    override fun toJson(writer: JsonWriter, value: Unit?) {
      writer.nullValue()
    }
  }
}
