/*
 * Checks notification conditions evaluated in the Either monad, and DeferredEither chains:
 * stopping at the first failure, recovering from chosen errors, and taking their context from a
 * Reader. Conditions are BinaryApply and NaryApply trees run by evaluate, whose evaluator answers
 * only CreditsBalance (5) and Country ("DE"). The second test runs under runBlocking because every
 * DeferredEither is awaited. A flag set after a failing bind shows whether the block went on.
 */
package com.rensazo.recolor.domain

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LoginError
import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.notifications.conditions.And
import com.rensazo.recolor.domain.notifications.conditions.BinaryApply
import com.rensazo.recolor.domain.notifications.conditions.Country
import com.rensazo.recolor.domain.notifications.conditions.CreditsBalance
import com.rensazo.recolor.domain.notifications.conditions.Eq
import com.rensazo.recolor.domain.notifications.conditions.Evaluator
import com.rensazo.recolor.domain.notifications.conditions.Gte
import com.rensazo.recolor.domain.notifications.conditions.IsRegistered
import com.rensazo.recolor.domain.notifications.conditions.Lt
import com.rensazo.recolor.domain.notifications.conditions.NaryApply
import com.rensazo.recolor.domain.notifications.conditions.Or
import com.rensazo.recolor.domain.notifications.conditions.Parameter
import com.rensazo.recolor.domain.notifications.conditions.eval
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchCaseWith
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.monad
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.reader.by
import com.rensazo.recolor.domain.util.functional.reader.flatMap
import com.rensazo.recolor.domain.util.functional.reader.reading
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class DomainRulesTest {
  /** Knows two parameters; any other is an error. */
  private val evaluator = object : Evaluator<Hk<EitherK, String>> {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Comparable<T>> eval(param: Parameter<T>): Hk<Hk<EitherK, String>, T> = when (param) {
      CreditsBalance -> Right(5L as T)
      Country -> Right("DE" as T)
      else -> Left("unknown parameter $param")
    }
  }

  /**
   * String is the error type of the evaluator's Left, so one failed lookup becomes the whole
   * result.
   */
  private fun evaluate(expr: com.rensazo.recolor.domain.notifications.conditions.Expr) =
    Either.monad<String>().eval(expr, evaluator)

  @Test
  fun notificationConditionsAreEvaluatedOverTheirParameters() {
    val rich = BinaryApply(Gte, CreditsBalance, 3L)
    val german = BinaryApply(Eq, Country, "DE")
    val poor = BinaryApply(Lt, CreditsBalance, 3L)
    // With 5 credits in DE, rich (5 >= 3) and german hold but poor (5 < 3) does not. So rich And
    // german is true, german And poor is false, and poor Or german is true.
    assertEquals(Right(true), evaluate(NaryApply(And, listOf(rich, german))))
    assertEquals(Right(false), evaluate(NaryApply(And, listOf(german, poor))))
    assertEquals(Right(true), evaluate(NaryApply(Or, listOf(poor, german))))
    // an unknown parameter fails the whole condition, unless an earlier branch decided it
    assertEquals(Left("unknown parameter $IsRegistered"), evaluate(NaryApply(And, listOf(rich, BinaryApply(Eq, IsRegistered, true)))))
    // In the And, rich is true, so the IsRegistered branch is looked up and its Left comes out; in
    // the Or, rich alone settles it.
    assertEquals(Right(true), evaluate(NaryApply(Or, listOf(rich, BinaryApply(Eq, IsRegistered, true)))))
  }

  @Test
  fun deferredEitherChainsStopAtTheFirstFailingStep() = runBlocking {
    var ranAfterFailure = false
    val failed = DeferredEither<AppError, Int> {
      val a = DeferredEither.right(1).bind()
      // A Left carries no value to infer the type from, hence bind<Int>(); binding it ends the
      // block before the flag is set.
      val b = DeferredEither.left(NotFoundError).bind<Int>()
      ranAfterFailure = true
      pure(a + b)
    }
    assertEquals(Left(NotFoundError), failed.await())
    assertFalse(ranAfterFailure)

    val summed = DeferredEither<AppError, Int> {
      val a = DeferredEither.right(1).bind()
      val b = DeferredEither.right(2).bind()
      pure(a + b)
    }
    assertEquals(Right(3), summed.await())

    // only the listed errors are retried
    val retried = DeferredEither.left(LoginError).catchCaseWith(UnauthorizedError, LoginError) { DeferredEither.right(7) }
    val kept = DeferredEither.left(NotFoundError).catchCaseWith<AppError, Int>(UnauthorizedError, LoginError) { DeferredEither.right(7) }
    assertEquals(Right(7), retried.await())
    assertEquals(Left(NotFoundError), kept.await())

    // a Reader supplies the context that the chain then depends on
    val needsCredits = reading<Int, Int> { this }.flatMap { credits ->
      reading<Int, DeferredEither<AppError, Int>> {
        DeferredEither<AppError, Int> {
          if (credits < 2) DeferredEither.left(NotFoundError).bind<Int>()
          pure(credits - 2)
        }
      }
    }
    // by 5 gives credits 5, so the result is 5 - 2 = 3; by 1 is below 2, so the bound Left ends
    // the block before pure.
    assertEquals(Right(3), (needsCredits by 5).await())
    assertEquals(Left(NotFoundError), (needsCredits by 1).await())
  }
}
