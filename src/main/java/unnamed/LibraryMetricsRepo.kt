package unnamed

import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Counts of the library (data/library/LibraryMetricsRepoImpl): the scanned (imported) pictures.
 */
interface LibraryMetricsRepo {
  fun scanCount(): DeferredEither<NotFoundError, Int>
}
