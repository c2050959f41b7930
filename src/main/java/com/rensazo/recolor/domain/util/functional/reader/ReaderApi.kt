/*
 * Companion extensions give Reader its entry points: pure builds a constant reader directly, while
 * the other entry points hand out the single shared readerInstances object, cast to the caller's
 * context type, either as a typeclass view or to run a do-block through it.
 */
package com.rensazo.recolor.domain.util.functional.reader

import com.rensazo.recolor.domain.util.functional.hk.Applicative
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.bindingReader
import com.rensazo.recolor.domain.util.functional.hk.binding
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadDo
import com.rensazo.recolor.domain.util.functional.hk.MonadReader
import com.rensazo.recolor.domain.util.functional.hk.MonadReaderDo

fun <C> Reader.Companion.instances(): ReaderInstances<C> =
  readerInstances as ReaderInstances<C>

/**
 * The result of the shared binding is narrowed back to Reader by a cast.
 */
fun <C, A> Reader.Companion.binding(f: suspend MonadDo<Hk<ReaderK, C>, *>.() -> Hk<Hk<ReaderK, C>, A>): Reader<C, A> =
  (readerInstances as ReaderInstances<C>).binding(f) as Reader<C, A>

fun <C, A> Reader.Companion.bindingReader(f: suspend MonadReaderDo<Hk<ReaderK, C>, C, *>.() -> Hk<Hk<ReaderK, C>, A>): Reader<C, A> =
  (readerInstances as ReaderInstances<C>).bindingReader(f) as Reader<C, A>

/**
 * Ignores the context: running it with any C yields a.
 */
inline fun <C, A> Reader.Companion.pure(a: A): Reader<C, A> = Reader { a }

fun <C> Reader.Companion.applicative(): Applicative<Hk<ReaderK, C>> =
  readerInstances as ReaderInstances<C>

fun <C> Reader.Companion.monad(): Monad<Hk<ReaderK, C>> =
  readerInstances as ReaderInstances<C>

fun <C> Reader.Companion.monadReader(): MonadReader<Hk<ReaderK, C>, C> =
  readerInstances as ReaderInstances<C>
