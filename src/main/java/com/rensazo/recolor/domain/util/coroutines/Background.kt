/*
 * Names the shared background context and lets a CoroutineContext be invoked to launch work in it.
 * The file's JvmName makes these reachable from Java through BackgroundKt.
 */
@file:JvmName("BackgroundKt")

package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The context background work runs in (`bg { ... }`, `sendTo(bg, ...)`, `sourceOf(Bg, ...)`).
 */
val bg: CoroutineContext = Dispatchers.Default

/**
 * Java sees this as getBackground(), and it always returns bg.
 */
@get:JvmName("getBackground")
val Bg: CoroutineContext get() = bg

/**
 * `context { ... }`: launches block in the context, like context.launch.
 */
@JvmName("invokeIn")
operator fun CoroutineContext.invoke(block: suspend CoroutineScope.() -> Unit): Job = launch(block)
