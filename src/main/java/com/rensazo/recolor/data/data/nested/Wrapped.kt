package com.rensazo.recolor.data.data.nested

import com.squareup.moshi.JsonQualifier

/** The value sits in an object under [label]: see [WrappedJsonAdapterFactory]. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Wrapped(val label: String)
