package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/** The library repo's page category helper's name for the do-block it binds in. */
typealias EffectScope = DelegatingMonadError

/** value.catchError(f), in the two-argument form the page category helper calls. */
fun <A> EffectScope.catchError(value: DeferredEither<AppError, A>, f: (AppError) -> A): DeferredEither<AppError, A> =
  value.catchError(f)
