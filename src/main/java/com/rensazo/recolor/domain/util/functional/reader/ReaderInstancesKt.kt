/*
 * One erased instance, cast per call to each context type C.
 */
@file:JvmName("ReaderInstancesKt")

package com.rensazo.recolor.domain.util.functional.reader

@PublishedApi
internal val readerInstances: ReaderInstances<Any?> = ReaderInstances()
