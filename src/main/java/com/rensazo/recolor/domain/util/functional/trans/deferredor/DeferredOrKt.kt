/*
 * Lifts map, ap and flatMap over a deferred Or value, each starting a new coroutine in GlobalScope
 * on the Unconfined dispatcher that awaits its inputs and combines their First, Second or Both
 * results. The await extension casts the Hk2 form back to DeferredOr, so every receiver must
 * really be one.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredor

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Hk2
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.Second
import com.rensazo.recolor.domain.util.functional.or.ap
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend inline fun <A, B> Hk2<DeferredOrK, out A, out B>.await(): Or<A, B> = (this as DeferredOr<A, B>).await()

/**
 * A First passes through untouched, and f runs only on the second component, keeping a Both's
 * first value.
 */
fun <A, B, C> Hk2<DeferredOrK, out A, B>.map(f: (B) -> C): DeferredOr<A, C> =
        DeferredOr(GlobalScope.async(Unconfined) {
            when(val ft = await()) {
                is First -> ft
                is Second -> Second(f(ft.value))
                is Both -> Both(ft.first, f(ft.second))
            }
        })

fun <A : Comparable<A>, B, C> Hk2<DeferredOrK, out A, (B) -> C>.ap(fa: Hk2<DeferredOrK, out A, B>): DeferredOr<A, C> =
        DeferredOr(GlobalScope.async(Unconfined) {
            // The receiver is awaited before fa, then both results are combined by the Or-level
            // ap.
            ap(this@ap.await(), fa.await())
        })

fun <A : Comparable<A>, B, C> Hk2<DeferredOrK, out A, B>.flatMap(f: (B) -> Hk2<DeferredOrK, out A, C>): DeferredOr<A, C> =
        DeferredOr(GlobalScope.async(Unconfined) {
            // For example, Both(3, b) whose f(b) gives Both(5, c) yields Both(5, c), while an f(b)
            // giving First(2) yields First(3).
            when (val ft = (this@flatMap as DeferredOr<A, B>).await()) {
                is First -> ft
                is Second -> f(ft.value).await()
                // Where both sides carry a first value, the larger one is kept
                is Both -> when (val fb = f(ft.second).await()) {
                    is First -> First(maxOf(ft.first, fb.value))
                    is Second -> Both(ft.first, fb.value)
                    is Both -> Both(maxOf(ft.first, fb.first), fb.second)
                }
            }
        })
