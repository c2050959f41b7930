/*
 * Three deferred queries read by the home root, each with AppError as its error type.
 */
package unnamed

import com.rensazo.recolor.app.home.old.OldHomeNav
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Where the home root goes first when it opens (OldHomePresenter reads it before anything else): the
 * navigation pending for the user, or null when there is none (app/home/old/HomeNavigationInteractorImpl).
 */
interface HomeNavigationInteractor {
  /** The landing for this start: one of the Landing* values (Landing.kt), or null for none. */
  fun landingPage(): DeferredEither<AppError, Any?>

  /** Whether the paywall is to be shown, given whether the user has used the trial. */
  fun shouldShowPaywall(hasUsedTrial: Boolean): DeferredEither<AppError, Boolean>

  /**
   * Resolves to the OldHomeNav to perform, or null when nothing is pending.
   */
  fun pendingNavigation(): DeferredEither<AppError, OldHomeNav?>
}
