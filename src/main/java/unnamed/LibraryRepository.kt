package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.File

/**
 * The library items the user makes (imports): the scanner's crop screen reserves one before it writes
 * the item's files.
 */
interface LibraryRepository {
  /**
   * A new imported item and its resources: the names of its thumbnail ("<name>.jpg") and index image
   * ("<name>idx.png") in the scan folder, where nothing is written yet.
   */
  fun getRawFlow(): DeferredEither<AppError, Pair<LibraryItemData<LibraryPath>, LibraryItemResourcesData<LibraryPath.Imported>>>
}

/**
 * Imports kept as files in [scanDir]; an item is named after the time it was made ("scan__<millis>"),
 * the naming the library's scans and the database migration use.
 */
class ScanLibraryRepository(private val scanDir: File, private val clock: () -> Long = System::currentTimeMillis) :
  LibraryRepository {
  override fun getRawFlow(): DeferredEither<AppError, Pair<LibraryItemData<LibraryPath>, LibraryItemResourcesData<LibraryPath.Imported>>> =
    DeferredEither.defer {
      var timestamp = clock()
      // Two imports within one millisecond would share a name: the later one takes the next free one.
      while (File(scanDir, "scan__$timestamp.jpg").exists()) timestamp++
      val name = "scan__$timestamp"
      val thumbnail = LibraryPath.Imported(ImportedLibraryName("$name.jpg"))
      val item = LibraryItemData<LibraryPath>(
        itemName = LibraryItemName(name),
        thumbnailPath = thumbnail,
        publishDateMillis = timestamp,
        isFree = true,
        is3d = false,
        isScan = true
      )
      val resources = LibraryItemResourcesData(
        indexPath = LibraryPath.Imported(ImportedLibraryName("${name}idx.png")),
        artPath = thumbnail,
        isScan = true
      )
      Right(item to resources)
    }
}

/** The crop screen's name for the coloured pictures repo. */
typealias ColoredPicturesRepository = ColoredPicturesRepo
