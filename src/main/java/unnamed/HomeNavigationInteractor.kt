package unnamed

import com.rensazo.recolor.app.home.old.OldHomeNav
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Where the home root goes first when it opens (OldHomePresenter reads it before anything else): the
 * navigation pending for the user, or null when there is none.
 */
interface HomeNavigationInteractor {
  fun pendingNavigation(): DeferredEither<AppError, OldHomeNav?>
}
