@file:JvmName("BgKt")

package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The context for background work (the callers' `bg`).
 */
val bg: CoroutineContext = Dispatchers.Default
