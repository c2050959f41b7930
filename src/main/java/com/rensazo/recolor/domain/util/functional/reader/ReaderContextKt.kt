/*
 * Runs a block where bind applies each Reader to context.
 */
@file:JvmName("ReaderContextKt")

package com.rensazo.recolor.domain.util.functional.reader

fun <C> runWith(context: C, f: ReaderContext<C>.() -> Unit) {
  ReaderContext(context).f()
}
