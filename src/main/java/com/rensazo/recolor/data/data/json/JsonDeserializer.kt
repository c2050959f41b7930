package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import unnamed.Deserializer
import unnamed.Kind
import unnamed.Serializer

class JsonDeserializer<F, E, T>(
  private val adapter: JsonAdapter<T>,
  private val error: E,
  AF: ApplicativeError
) : Serializer by JsonSerializer(adapter), Deserializer, ApplicativeError by AF {
  /**
   * Any parse failure, including a type-specific JsonDataException, is logged and then becomes the
   * supplied error value.
   */
  override fun decode(value: String): Kind<F, T?> {
    val result = try {
      adapter.fromJson(value)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
    // A null result from a literal JSON null is treated the same as a failure.
    return result.fromNullable(error)
  }
}
