/*
 * Lets a screen state expose its list states, so callers can query them together, for example
 * whether anything is loading.
 */
package unnamed

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError

/**
 * A screen state made of list states (null where a case of the state has none).
 */
interface LceStateOwner {
  /**
   * Entries may be null, and states() drops them before flattening.
   */
  fun lceStates(): Array<out Lce<AppError, *>?>

  /** Every part state that is there, each one's own states included (a loading list with its failed previous load...). */
  fun states(): List<Lce<AppError, *>> = lceStates().filterNotNull().flatMap { it.states.toList() }
}

/** In progress: some part state is loading. */
fun LceStateOwner.isLoading(): Boolean = states().any { it.isLoading() }
