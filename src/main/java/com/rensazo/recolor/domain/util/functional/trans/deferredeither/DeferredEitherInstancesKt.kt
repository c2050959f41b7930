/*
 * Single shared instance behind every typed accessor. @PublishedApi lets the public inline
 * functions reference it.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredeither

import kotlin.PublishedApi

@PublishedApi internal val deferredEitherInstances = DeferredEitherInstances<Any?>()
