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
   * The reader is closed after this single read, so it cannot be reused.
   */
  override fun fromJson(reader: JsonReader): T? = reader.use{
    it.inObject {
      var result: T? = null
      while (it.hasNext()) {
        val name = it.nextName()

        // Only the first matching label is read; keys before it have their names consumed.
        if (name == label) {
          result = it.objectVia(adapter)
          break
        }
      }

      result
    }
  }
}
