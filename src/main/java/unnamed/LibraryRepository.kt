package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The library items the user makes (imports): the scanner's crop screen reserves one before it writes
 * the item's files (data/library LibraryRepoImpl stores it in the local library tables).
 */
interface LibraryRepository {
  /**
   * A new imported item and its resources, stored: the names of its thumbnail ("<name>.jpg") and index
   * image ("<name>idx.png") in the scan folder, where nothing is written yet.
   */
  fun getRawFlow(): DeferredEither<AppError, Pair<LibraryItemData<LibraryPath>, LibraryItemResourcesData<LibraryPath.Imported>>>
}

/** The crop screen's name for the coloured pictures repo. */
typealias ColoredPicturesRepository = ColoredPicturesRepo
