/*
 * Pairs the current sign-in result with a Deferred that gives its refreshed value, and adds an id
 * accessor.
 */
package unnamed

import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.Deferred

/**
 * The signed-in state: the context known now, and the one being refreshed; either may carry an
 * error beside the context.
 */
class AuthState(
  val result: Or<AppError, UserContext>,
  val deferred: Deferred<Or<AppError, UserContext>>
)

/**
 * Returns userId unchanged.
 */
fun UserContext.idString(): String = userId
