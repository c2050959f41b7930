/*
 * Converts a kotlinx Deferred to its DeferredF wrapper, and casts the kind back without a check.
 */
package com.rensazo.recolor.domain.util.functional.deferred

import com.rensazo.recolor.domain.util.functional.hk.Hk
import kotlinx.coroutines.Deferred

val <T> Deferred<T>.hk: DeferredF<T> get() = DeferredF(this)

val <T> Hk<DeferredK, T>.fix: DeferredF<T> get() = this as DeferredF<T>
