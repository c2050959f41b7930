/*
 * Moshi qualifier that routes an annotated target through the string-key adapter methods. Runtime
 * retention lets Moshi find it by reflection.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConditionalNotificationTargetString
