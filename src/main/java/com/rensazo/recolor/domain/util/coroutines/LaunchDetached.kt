package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] on [context] outside the caller's scope: it goes on when the caller's scope ends. */
fun launchDetached(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
  GlobalScope.launch(context, block = block)
