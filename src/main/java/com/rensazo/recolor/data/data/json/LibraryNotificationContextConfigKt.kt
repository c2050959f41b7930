/*
 * Builds a LibraryNotificationContext from the API context and app dependencies. One
 * JsonDeserializer, backed by Moshi's adapter for Config, fills both the expression serializer and
 * deserializer slots, so both directions share the same parser.
 */
@file:JvmName("LibraryNotificationContextConfigKt")

package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.data.notifications.createEvaluator
import unnamed.AppDependencies
import com.rensazo.recolor.data.data.api.ApiContext
import com.rensazo.recolor.domain.util.functional.either.Either

fun createContext(
    apiContext: ApiContext,
    evaluatorContext: AppDependencies
): LibraryNotificationContext {
    // The single parser created here is passed twice below.
    val parser = JsonDeserializer(
        apiContext.moshi.adapter(Config::class.java),
        Unit,
        Either.invoke<Unit>()
    )
    return LibraryNotificationContext(
        evaluator = evaluatorContext.createEvaluator(),
        exprSerializer = parser,
        exprDeserializer = parser,
        settingsRepo = evaluatorContext.os
    )
}
