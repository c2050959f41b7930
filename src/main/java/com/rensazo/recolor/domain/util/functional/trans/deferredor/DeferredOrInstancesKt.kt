/*
 * Shares one instance, with Nothing as its error type, usable from public inline functions.
 */
@file:JvmName("DeferredOrInstancesKt")

package com.rensazo.recolor.domain.util.functional.trans.deferredor

@PublishedApi
internal val deferredOrInstances = DeferredOrInstances<Nothing>()
