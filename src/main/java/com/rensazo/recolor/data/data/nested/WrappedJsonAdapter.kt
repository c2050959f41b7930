package com.rensazo.recolor.data.data.nested

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.rensazo.recolor.data.util.moshi.invoke
import com.rensazo.recolor.data.util.moshi.inObject
import com.rensazo.recolor.data.util.moshi.objectVia

class WrappedJsonAdapter<T : Any>(
  private val adapter: JsonAdapter<T>,
  private val label: String
) : JsonAdapter<T>() {
  override fun toJson(writer: JsonWriter, value: T?) {
    // A null value writes nothing at all, not even a JSON null.
    value?.let {
      writer {
        (label to it)
          .via(adapter)
      }
    }
  }

  /**
   * The reader is left open so the enclosing document can continue to be read.
   */
  override fun fromJson(reader: JsonReader): T? = reader.let{
    it.inObject {
      var result: T? = null
      while (it.hasNext()) {
        val name = it.nextName()

        // Only the first matching label is read; other keys and their values are skipped.
        if (name == label) {
          result = it.objectVia(adapter)
          break
        }
        it.skipValue()
      }
      while (it.hasNext()) {
        it.nextName()
        it.skipValue()
      }

      result
    }
  }
}
