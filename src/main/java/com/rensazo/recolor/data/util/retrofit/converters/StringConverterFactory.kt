/*
 * Offers the given converter only when Retrofit asks for exactly type F; any other type gets null,
 * so other factories are tried.
 */
package com.rensazo.recolor.data.util.retrofit.converters

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

private inline fun <reified F> stringConverterFactory(converter: Converter<F, String>) =
  object : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
      if (type == F::class.java) converter else null
  }
