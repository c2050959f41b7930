/*
 * Checks the functional helpers on small values: Either's map, flatMap and fold act only on a
 * Right, and Either.binding and DeferredEither.binding stop at the first Left. It also checks how
 * Or's flatMap keeps or replaces a First side. The DeferredEither steps are CompletableDeferreds
 * created already complete, so awaiting them needs no other coroutine.
 */
package com.rensazo.recolor.domain.util.functional

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.binding
import com.rensazo.recolor.domain.util.functional.either.flatMap
import com.rensazo.recolor.domain.util.functional.either.fold
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.OrInstances
import com.rensazo.recolor.domain.util.functional.or.Second
import com.rensazo.recolor.domain.util.functional.trans.DeferredEither
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FunctionalRulesTest {
  private val right: Either<String, Int> = Right(2)
  private val left: Either<String, Int> = Left("boom")

  @Test
  fun eitherMapsFlatMapsAndFoldsOnlyTheRightSide() {
    assertEquals(Right(3), right.map { it + 1 })
    assertEquals(Left("boom"), left.map { it + 1 })
    // 2 is even, so the lambda's Left("odd") is the result as it stands.
    assertEquals(Left("odd"), right.flatMap { if (it % 2 == 0) Left("odd") else Right(it) })
    // error() has type Nothing, so the type arguments are written out; it would throw if flatMap
    // ran the lambda on a Left.
    assertEquals(Left("boom"), left.flatMap<String, Int, Int> { error("not called on a Left") })
    assertEquals("right 2", right.fold({ "left $it" }, { "right $it" }))
    assertEquals("left boom", left.fold({ "left $it" }, { "right $it" }))
  }

  @Test
  fun eitherBindingStopsAtTheFirstLeft() {
    val steps = mutableListOf<Int>()
    val result = Either.binding<String, Int> {
      val a = Right(1).bind().also { steps += it }
      val b = Left("second step failed").bind<Int>().also { steps += it }
      Right(a + b)
    }
    assertEquals(Left("second step failed"), result)
    // steps holds only 1, because nothing after the Left's bind ran.
    assertEquals(listOf(1), steps)

    assertEquals(Right(3), Either.binding<String, Int> { Right(Right(1).bind() + Right(2).bind()) })
  }

  @Test
  fun deferredEitherChainFailsHalfWay() = runBlocking {
    var thirdStepRan = false
    val result = DeferredEither.binding<String, Int> {
      val a = CompletableDeferred<Either<String, Int>>(Right(20)).bind()
      val b = CompletableDeferred<Either<String, Int>>(Left("network down")).bind()
      thirdStepRan = true
      // This block gives a plain value, where the Either.binding block above returns a Right.
      a + b
    }.await()
    assertEquals(Left("network down"), result)
    assertEquals(false, thirdStepRan)

    assertEquals(Right(42), DeferredEither.binding<String, Int> { Right(40).bind() + Right(2).bind() }.await())
  }

  @Test
  fun orKeepsTheGreaterOfTwoFirstValues() {
    with(OrInstances<Int>()) {
      // Both(5) flatMapped to Both(2) keeps 5, and a First from the lambda replaces the whole
      // value; a First input skips the lambda.
      assertEquals(Both(5, "ab"), Both(5, "a").flatMap { Both(2, it + "b") })
      assertEquals(First(7), Both(5, "a").flatMap { First(7) })
      assertEquals(Second(4), Second(2).flatMap { Second(it * 2) })
      assertEquals(First(1), First(1).flatMap<Int, Int> { error("not called on a First") })
    }
  }
}
