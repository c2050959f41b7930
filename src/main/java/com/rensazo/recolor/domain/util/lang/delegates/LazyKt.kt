/*
 * Wraps lazy with no locking, so access must stay on one thread.
 */
@file:JvmName("LazyKt")

package com.rensazo.recolor.domain.util.lang.delegates

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

fun <T> lazyNone(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
