package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonQualifier

/** A time sent in seconds, held in milliseconds: see [TimeSecondsAdapter]. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TimeSeconds

/** A time sent in UTC milliseconds, held in local time: see [TimeUtcAdapter]. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TimeUtc

/** A time sent in UTC seconds, held in local milliseconds: see [TimeSecondsUtcAdapter]. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TimeSecondsUtc
