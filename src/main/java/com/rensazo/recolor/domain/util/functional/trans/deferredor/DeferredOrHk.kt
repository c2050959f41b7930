/*
 * fix casts a higher-kinded value back to DeferredOr without a check; hk wraps a Deferred of an
 * Or, reusing it when it already is one.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredor

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.Deferred

val <A, B> Hk<Hk<DeferredOrK, A>, B>.fix: DeferredOr<A, B>
  @Suppress("UNCHECKED_CAST")
  inline get() = this as DeferredOr<A, B>

val <A, B> Deferred<Or<A, B>>.hk: DeferredOr<A, B>
  get() = DeferredOr(this)
