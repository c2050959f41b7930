package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Runs [f] in this scope, as a DeferredEither that never fails. */
fun CoroutineScope.effect(f: suspend () -> Unit): DeferredEither<Nothing, Unit> = DeferredEither(async { Right(f()) })
