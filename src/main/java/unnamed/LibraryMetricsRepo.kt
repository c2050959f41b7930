package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Counts of the library table (data/library/LibraryMetricsRepoImpl).
 */
interface LibraryMetricsRepo {
  /** Scanned pictures not deleted. */
  fun scanCount(): DeferredEither<AppError, Int>
}
