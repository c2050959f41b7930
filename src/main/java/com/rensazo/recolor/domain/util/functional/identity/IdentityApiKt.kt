/*
 * Adds factories to Identity's companion. instances, applicative and monad each return the same
 * IdentityInstances object, typed differently. pure wraps a value with the identity property.
 * binding runs the suspend block through IdentityInstances.binding, then casts the result back to
 * Identity with fix.
 */
@file:JvmName("IdentityApiKt")

package com.rensazo.recolor.domain.util.functional.identity

import com.rensazo.recolor.domain.util.functional.hk.Applicative
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadDo
import com.rensazo.recolor.domain.util.functional.hk.binding

fun Identity.Companion.instances(): IdentityInstances =
    IdentityInstances

fun Identity.Companion.applicative(): Applicative<IdentityK> =
    IdentityInstances

fun Identity.Companion.monad(): Monad<IdentityK> =
    IdentityInstances

fun <A> Identity.Companion.binding(f: suspend MonadDo<IdentityK, *>.() -> Hk<IdentityK, A>): Identity<A> =
    IdentityInstances.binding(f).fix

fun <A> Identity.Companion.pure(a: A): Identity<A> =
    a.identity
