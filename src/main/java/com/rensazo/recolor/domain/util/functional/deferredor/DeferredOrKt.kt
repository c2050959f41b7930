/*
 * Extension functions that transform and combine DeferredOr values, each wrapping an asynchronous
 * Or result. The functions map, flatMap, catchWith and ap each start a new coroutine on
 * Dispatchers.IO that awaits the source and branches on Left, Right or Both. fromOr wraps an Or
 * that is already known in a completed deferred.
 */
package com.rensazo.recolor.domain.util.functional.deferredor

import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.rensazo.recolor.domain.util.functional.hk.Semigroup
import com.rensazo.recolor.domain.util.functional.or.ap

inline fun <A, B, C> DeferredOr<A, B>.map(
  crossinline f: (B) -> C
): DeferredOr<A, C> =
  DeferredOr(
    CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
      // Left passes through unchanged, and only the right value is mapped, so a Both keeps its
      // left side.
      when (val result = this@map.await()) {
        is Or.Left -> result
        is Or.Right -> Or.Right(f(result.value))
        is Or.Both -> Or.Both(result.left, f(result.right))
      }
    }
  )

inline fun <A, B, C> DeferredOr<A, B>.flatMap(
  SG: Semigroup<A>,
  crossinline f: (B) -> DeferredOr<A, C>
): DeferredOr<A, C> =
  DeferredOr(
    CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
      when (val result = this@flatMap.await()) {
        is Or.Left -> result
        is Or.Right -> f(result.value).await()
        is Or.Both -> {
          // For Both, f runs on the right value, and the earlier left is combined with any new
          // left, e.g. Both(a1, b) followed by Left(a2) gives Left(combine(a1, a2)).
          val next = f(result.right).await()

          when (next) {
            is Or.Left -> Or.Left(SG.combine(result.left, next.value))
            is Or.Right -> Or.Both(result.left, next.value)
            is Or.Both -> Or.Both(SG.combine(result.left, next.left), next.right)
          }
        }
      }
    }
  )

inline fun <A, B> DeferredOr<A, B>.catchWith(
  crossinline f: (A) -> DeferredOr<A, B>
): DeferredOr<A, B> =
  DeferredOr(
    CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
      // Both is handled like Left: its right value is dropped and f decides the whole result.
      when (val result = this@catchWith.await()) {
        is Or.Left -> f(result.value).await()
        is Or.Right -> result
        is Or.Both -> f(result.left).await()
      }
    }
  )

fun <A : Any, B : Any> Or<A, B>.fromOr(): DeferredOr<A, B> =
  DeferredOr(
    CompletableDeferred(this)
  )

@Suppress("UNCHECKED_CAST")
fun <A : Any, B : Any, C : Any> DeferredOr<A, B>.product(fc: DeferredOr<A, C>): DeferredOr<A, C> =
  (DeferredOr.defaultInstances as DeferredOrInstances<A>).run {
    this@product.productR(fc)
  }.fix

fun <A : Any, B : Any> DeferredOr<A, B>.ap(SG: Semigroup<A>, fa: DeferredOr<A, B>): DeferredOr<A, B> =
  DeferredOr(
    CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
      // This value is awaited before fa, then Or.ap merges the two using SG.
      this@ap.await().ap(SG, fa.await())
    }
  )
