/*
 * Parses JSON strings with a Moshi adapter and reports the outcome through the supplied
 * ApplicativeError, while serialization goes to a JsonSerializer over the same adapter. Any parse
 * exception is printed and turned into null, so fromNullable receives the fixed error value
 * instead.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.data.Deserializer
import com.rensazo.recolor.domain.util.data.Serializer
import com.rensazo.recolor.domain.util.functional.hk.Hk as Kind

class JsonDeserializer<F, E, T>(
  private val adapter: JsonAdapter<T>,
  private val error: E,
  AF: ApplicativeError<F, E>
) : Serializer<Any, String> by JsonSerializer(adapter), Deserializer<F, String, T?>, ApplicativeError<F, E> by AF {
  override fun deserialize(value: String): Kind<F, T?> {
    val result = try {
      adapter.fromJson(value)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
    return fromNullable(result, error)
  }
}
