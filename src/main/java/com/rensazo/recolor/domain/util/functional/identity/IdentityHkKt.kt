/*
 * Casts any Hk<IdentityK, A> back to Identity; the cast throws ClassCastException on other
 * implementations.
 */
@file:JvmName("IdentityHkKt")

package com.rensazo.recolor.domain.util.functional.identity

import com.rensazo.recolor.domain.util.functional.hk.Hk

@Suppress("UNCHECKED_CAST")
val <A> Hk<IdentityK, A>.fix: Identity<A>
  inline get() = this as Identity<A>
