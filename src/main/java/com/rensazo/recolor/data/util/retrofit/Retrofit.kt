/*
 * Reified Retrofit helpers: one creates a service from an interface class, the other registers a
 * converter factory that turns values of one class into strings.
 */
package com.rensazo.recolor.data.util.retrofit

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

private inline fun <reified T : Any> Retrofit.create(): T = create(T::class.java)

private inline fun <reified F : Any> Retrofit.Builder.addStringConverter(converter: Converter<F, String>): Retrofit.Builder =
    addConverterFactory(object : Converter.Factory() {
        // Matches the exact class only, so subtypes of F get null and Retrofit moves on to other
        // factories.
        override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<F, String>? =
            if (type != F::class.java) null else converter
    })
