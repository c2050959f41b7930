/*
 * Operations on Reader values, computations that wait for a context C; each one builds a new
 * Reader whose body passes its incoming context to the source readers through `by`. Nothing runs
 * until `by` supplies a context.
 */
package com.rensazo.recolor.domain.util.functional.reader

import com.rensazo.recolor.domain.util.functional.hk.Hk

/**
 * The receiver must really be a Reader, or the cast throws ClassCastException.
 */
infix fun <A, C> Hk<Hk<ReaderK, C>, A>.by(context: C): A = (this as Reader<C, A>).run.invoke(context)

fun <A, B, C> Hk<Hk<ReaderK, C>, A>.map(f: (A) -> B): Reader<C, B> = Reader { f(this by it) }

fun <A, B, C> Hk<Hk<ReaderK, C>, (A) -> B>.ap(fa: Hk<Hk<ReaderK, C>, A>): Reader<C, B> =
    Reader { c -> (this by c)(fa by c) }

fun <A, B, C> Hk<Hk<ReaderK, C>, A>.flatMap(f: (A) -> Hk<Hk<ReaderK, C>, B>): Reader<C, B> =
    Reader { f(this by it) by it }

/**
 * Turns a D context into the C context the receiver reads.
 */
fun <A, C, D> Hk<Hk<ReaderK, C>, A>.local(f: (D) -> C): Reader<D, A> = Reader { this by f(it) }

/**
 * The block reads the context as its receiver: `reading { dependency }`.
 */
fun <C, A> reading(run: C.() -> A): Reader<C, A> = Reader(run)

fun <C> ask(): Reader<C, C> = Reader { it }

infix fun <A, B, C> Hk<Hk<ReaderK, C>, A>.zip(reader: Hk<Hk<ReaderK, C>, B>): Reader<C, Pair<A, B>> =
    zip(reader) { a, b -> a to b }

/**
 * Both readers get the same context; `a` is computed before `b`.
 */
fun <A, B, C, D> Hk<Hk<ReaderK, C>, A>.zip(reader: Hk<Hk<ReaderK, C>, B>, f: (A, B) -> D): Reader<C, D> =
    flatMap { a -> reader.map { b -> f(a, b) } }

/**
 * Runs `r` on the C context, then runs the receiver on the D it returns.
 */
infix fun <C, D, A> Hk<Hk<ReaderK, D>, A>.through(r: Hk<Hk<ReaderK, C>, D>): Reader<C, A> =
    Reader { c -> this by (r by c) }
