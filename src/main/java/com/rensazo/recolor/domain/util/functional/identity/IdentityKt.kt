/*
 * Defines the Identity operations: each unwraps its input with fix, applies the function, and
 * yields an Identity.
 */
@file:JvmName("IdentityKt")

package com.rensazo.recolor.domain.util.functional.identity

import com.rensazo.recolor.domain.util.functional.hk.Hk

val <A> A.identity: Identity<A>
  inline get() = Identity(this)

inline fun <A, B> Hk<IdentityK, A>.map(crossinline f: (A) -> B): Identity<B> =
    fix.value.let(f).identity

/**
 * Both sides pass through fix, so any non-Identity argument throws ClassCastException.
 */
fun <A, B> Hk<IdentityK, (A) -> B>.ap(fa: Hk<IdentityK, A>): Identity<B> =
    fix.value(fa.fix.value).identity

inline fun <A, B> Hk<IdentityK, A>.flatMap(crossinline f: (A) -> Hk<IdentityK, B>): Identity<B> =
    f(fix.value).fix
