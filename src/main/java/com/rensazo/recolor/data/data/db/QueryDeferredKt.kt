/*
 * Wraps SQLDelight queries in DeferredEither values whose work runs on Dispatchers.IO. asList and
 * asNullable always yield Right, while asOne goes through getOrNotFound. Each call starts at once
 * in a fresh CoroutineScope with no parent job, so the load is not tied to the caller's lifecycle.
 */
@file:JvmName("QueryDeferredKt")

package com.rensazo.recolor.data.data.db

import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.squareup.sqldelight.Query

fun <T : Any> Query<T>.asList() =
    DeferredEither<Nothing, List<T>>(CoroutineScope(Dispatchers.IO).async(Dispatchers.IO, CoroutineStart.DEFAULT) { Right(executeAsList()) })

fun <T : Any> Query<T>.asNullable() =
    DeferredEither<Nothing, T?>(CoroutineScope(Dispatchers.IO).async(Dispatchers.IO, CoroutineStart.DEFAULT) { Right(executeAsOneOrNull()) })

fun <T : Any> Query<T>.asOne() =
    DeferredEither(CoroutineScope(Dispatchers.IO).async(Dispatchers.IO, CoroutineStart.DEFAULT) { getOrNotFound() })

// An empty result surfaces as NotFoundError.
fun <T : Any> Query<T>.getOrNotFound(): Either<NotFoundError, T> =
    try {
        // executeAsOne throws NullPointerException when no row comes back, and that case is mapped
        // to Left. Other exceptions, such as the one thrown for more than one row, propagate to
        // the caller.
        Right(executeAsOne())
    } catch (e: NullPointerException) {
        Left(NotFoundError)
    }
