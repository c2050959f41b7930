package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherK
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo

/**
 * The receiver of a `DeferredEither<AppError, _> { }` block as the library repo's page helpers
 * (data/library PageCategory, SearchPage, RecommendedPictures) take it: bind a value, or recover
 * its error with a value.
 */
class DelegatingMonadError(private val scope: MonadErrorDo<Hk<DeferredEitherK, AppError>, AppError, *>) {
  suspend fun <A> bind(value: DeferredEither<AppError, A>): A = scope.bind(value)

  @JvmName("catchErrorOf")
  fun <A> catchError(value: DeferredEither<AppError, A>, f: (AppError) -> A): DeferredEither<AppError, A> = value.catchError(f)

  fun <A> DeferredEither<AppError, A>.catchError(f: (AppError) -> A): DeferredEither<AppError, A> =
    catchWith { DeferredEither.right(f(it)) }

  suspend fun <A> DeferredEither<AppError, A>.again(): A = bind(this)

  suspend fun <A> DeferredEither<AppError, A>.bindAgain(): A = bind(this)
}

typealias EffectScope = DelegatingMonadError
