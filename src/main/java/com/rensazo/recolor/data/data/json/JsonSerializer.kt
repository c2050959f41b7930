/*
 * Writes a value to a JSON string with the given adapter, treating it as the adapter's type.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.domain.util.data.Serializer

class JsonSerializer<T>(private val adapter: JsonAdapter<T>) : Serializer<Any, String> {
  override fun serialize(value: Any): String = adapter.toJson(value as T)
}
